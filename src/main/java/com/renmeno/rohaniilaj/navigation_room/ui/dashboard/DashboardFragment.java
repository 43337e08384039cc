/*
 * Shows the children of the QuraniAyaat database node as a list and opens Qurani_Card_Activity for
 * the tapped entry. onCreateView inflates the layout, points databaseReference at the node,
 * creates the empty courseList and sets the click handler; onStart attaches a listener that
 * refills courseList from each snapshot and sets a new adapter, and onStop detaches it. The click
 * handler and the adapter share courseList, so a tapped position names the same entry its row
 * shows.
 */
package com.renmeno.rohaniilaj.navigation_room.ui.dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.card.MaterialCardView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renmeno.rohaniilaj.R;
import com.renmeno.rohaniilaj.model.Model;
import com.renmeno.rohaniilaj.navigation_room.ui.home.HomeViewModel;
import com.renmeno.rohaniilaj.user_card_room.Qurani_Card_Activity;
import com.renmeno.rohaniilaj.user_listview.ListView_RohaniIlaj_User;

import java.util.ArrayList;
import java.util.List;

public class DashboardFragment extends Fragment {
    private HomeViewModel homeViewModel;

    View root;

    //firebase
    DatabaseReference databaseReference;
    /**
     * Kept so that onStop removes the very listener onStart added.
     */
    ValueEventListener valueEventListener;

    TextView tvTitle;
    TextView sendTv1;
    MaterialCardView cardView1;
    Context getContext;


    //initialize listView
    ListView listView;
    /**
     * Replaced by each onCreateView and refilled in place on every data change.
     */
    List<Model> courseList;

    /**
     * Intent extra keys, one per Model field, under which the tapped entry is passed to the card
     * activity.
     */
    public static final String ROHANIID = "ROHANIID";
    public static final String DAROODPAK = "DAROODPAK";
    public static final String ROHANITITLE = "ROHANITITLE";
    public static final String ROHANIILAJ = "ROHANIILAJ";
    public static final String ROHANIFAIDA = "ROHANIFAIDA";


    private String myString = "hello";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        root = inflater.inflate(R.layout.fragment_dashboard, container, false);

        //implement database access
        databaseReference = FirebaseDatabase.getInstance().getReference("QuraniAyaat");

        //initialize listView
        listView = root.findViewById(R.id.listViewUpload);


        // Must exist before onStart, which runs after onCreateView and whose listener clears and
        // fills it.
        courseList = new ArrayList<>();

        //implement KeepSynced
        databaseReference.keepSynced(true);

        //implement listView Item click listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is the row index the adapter built from courseList, so position 2 is
                // the third child of the last snapshot.
                Model course = courseList.get(position);

                Intent toCardActivity = new Intent(getActivity(), Qurani_Card_Activity.class);
                toCardActivity.putExtra(ROHANIID, course.getTitleId());
                toCardActivity.putExtra(DAROODPAK, course.getDaroodPak());
                toCardActivity.putExtra(ROHANITITLE, course.getRohaniTitle());
                toCardActivity.putExtra(ROHANIILAJ, course.getRohaniIlaj());
                toCardActivity.putExtra(ROHANIFAIDA, course.getRohaniFaida());

                startActivity(toCardActivity);

                Toast.makeText(getActivity(), "Click Image to create PDF", Toast.LENGTH_LONG).show();
                Toast.makeText(getActivity(), "Click Title to share to friends", Toast.LENGTH_LONG).show();

            }
        });

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();

        //IMPLEMENT onAnyChangeListener to listView Listener
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            // Called once with the node's current data and again after each change under it, so
            // the list follows the database while the fragment is started.
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Clearing first makes each snapshot replace the list; without it every change
                // would append another copy of all entries.
                courseList.clear();
                for (DataSnapshot ds1: snapshot.getChildren()){
                    Model course = ds1.getValue(Model.class);
                    courseList.add(course);
                }
                // A new adapter over the same list is set on each change, which redraws every row.
                ListView_RohaniIlaj_User adapter = new ListView_RohaniIlaj_User(getActivity(), courseList);
                listView.setAdapter(adapter);
            }

            // On failure the list keeps whatever the last snapshot put in it.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(getActivity(), "Could not load the list", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // Once the fragment is stopped its listener goes: left behind, it would build an adapter
        // for a fragment that has no activity any more.
        databaseReference.removeEventListener(valueEventListener);
    }
}
