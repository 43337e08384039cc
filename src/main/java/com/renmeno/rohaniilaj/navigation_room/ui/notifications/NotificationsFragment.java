/*
 * Shows the children of the AuradWazaif database node as a list and opens Aurad_Wazaif_Card for
 * the tapped entry. onCreateView inflates the layout, binds databaseReference to the node, makes
 * an empty courseList and registers the click handler; between onStart and onStop a listener
 * rebuilds courseList from every snapshot and sets a fresh adapter over it. The click handler
 * reads the same courseList the adapter shows, so the position of a tapped row picks its own
 * entry.
 */
package com.renmeno.rohaniilaj.navigation_room.ui.notifications;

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
import com.renmeno.rohaniilaj.user_card_room.Aurad_Wazaif_Card;
import com.renmeno.rohaniilaj.user_listview.ListView_RohaniIlaj_User;

import java.util.ArrayList;
import java.util.List;

public class NotificationsFragment extends Fragment {

    private HomeViewModel homeViewModel;

    View root;

    //firebase
    DatabaseReference databaseReference;
    /**
     * Holds the listener onStart registers so that onStop can remove exactly that one.
     */
    ValueEventListener valueEventListener;

    TextView tvTitle;
    TextView sendTv1;
    MaterialCardView cardView1;
    Context getContext;


    //initialize listView
    ListView listView;
    /**
     * Made anew in each onCreateView; the listener clears and refills it, and clicks read it by
     * position.
     */
    List<Model> courseList;

    /**
     * Extra keys under which the five Model strings travel to Aurad_Wazaif_Card.
     */
    public static final String ROHANIID = "ROHANIID";
    public static final String DAROODPAK = "DAROODPAK";
    public static final String ROHANITITLE = "ROHANITITLE";
    public static final String ROHANIILAJ = "ROHANIILAJ";
    public static final String ROHANIFAIDA = "ROHANIFAIDA";


    private String myString = "hello";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here, since the fragment attaches the returned view to the container.
        root = inflater.inflate(R.layout.fragment_notifications, container, false);

        //implement database access
        databaseReference = FirebaseDatabase.getInstance().getReference("AuradWazaif");

        //initialize listView
        listView = root.findViewById(R.id.listViewUpload);


        // Ready before onStart runs, so the first snapshot has a list to fill.
        courseList = new ArrayList<>();

        //implement KeepSynced
        databaseReference.keepSynced(true);

        //implement listView Item click listener
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row order matches the snapshot's child order, so a tap on the first row gives
                // position 0 and the first child.
                Model course = courseList.get(position);

                Intent toCardActivity = new Intent(getActivity(), Aurad_Wazaif_Card.class);
                // One extra per getter; a value missing in the database child is sent as null.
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
            // Fires at once with the current node and again after each change below it while the
            // fragment is started.
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Without this clear each update would add every child a second time.
                courseList.clear();
                for (DataSnapshot ds1: snapshot.getChildren()){
                    Model course = ds1.getValue(Model.class);
                    courseList.add(course);
                }
                // A fresh adapter over the refilled list is set each time, which redraws all rows.
                ListView_RohaniIlaj_User adapter = new ListView_RohaniIlaj_User(getActivity(), courseList);
                listView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // On a cancelled read only a toast appears; the previous rows remain.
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
