/*
 * Lets an administrator list, add, edit and delete entries under the AuradWazaif node of the
 * Firebase Realtime Database. While the screen is started, a value listener rebuilds courseList
 * from every child and sets a fresh ListView_Home adapter on the list; onStop removes that
 * listener. A long press opens an edit dialog for the entry at that position, whose buttons either
 * merge the edited fields into the node or delete it. addTopic opens a second dialog that checks
 * four fields in order and stores a new Model under a freshly pushed key.
 */
package com.renmeno.rohaniilaj.admin_rohani;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renmeno.rohaniilaj.R;
import com.renmeno.rohaniilaj.model.ListView_Home;
import com.renmeno.rohaniilaj.model.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Aurad_Wazaif_Admin extends AppCompatActivity {

    /**
     * Holds the AuradWazaif reference. valueEventListener keeps the exact listener instance so
     * that onStop can remove it.
     */
    DatabaseReference databaseReference;
    ValueEventListener valueEventListener;
    /**
     * The four EditText fields are reassigned whenever either dialog opens, so courseUpdate and
     * the add handler read from the most recently shown dialog.
     */
    EditText etRohaniTitle;
    EditText etRohaniIlaj;
    EditText etRohaniFaida;
    EditText etDaroodPak;
    ListView listView;
    /**
     * Filled only by onDataChange, in the same order as the adapter rows, so a long-press position
     * indexes it directly.
     */
    List<Model> courseList;


    public static final String HOMEID = "HoMEID";
    public static final String HOMENAME = "HOMENAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aurad__wazaif__admin);
        databaseReference = FirebaseDatabase.getInstance().getReference("AuradWazaif");
        listView = findViewById(R.id.listViewUpload);
        courseList = new ArrayList<>();



        // Keeps this node's locally cached copy in sync even while no listener is attached.
        databaseReference.keepSynced(true);


        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Model courseData = courseList.get(position);
                showUpdatedialog(courseData.getTitleId(), courseData.getDaroodPak(), courseData.getRohaniTitle(),
                        courseData.getRohaniIlaj(), courseData.getRohaniFaida());
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });


    }

    /**
     * Only titleId reaches the button handlers, as the node key they act on; the other four values
     * just prefill the dialog fields and the title.
     */
    private void showUpdatedialog(final String titleId, String daroodPak, String rohaniTitle, String
            rohaniIlaj, String rohaniFaida) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.update_aurad_dialog, null);
        builder.setView(dialogView);
        builder.setTitle("Updating\n" + rohaniTitle);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        etDaroodPak = dialogView.findViewById(R.id.etDaroodPak);
        etDaroodPak.setText(daroodPak);
        etRohaniTitle = dialogView.findViewById(R.id.etRohaniIlajTitle);
        etRohaniTitle.setText(rohaniTitle);
        etRohaniIlaj = dialogView.findViewById(R.id.etRohaniIlaj);
        etRohaniIlaj.setText(rohaniIlaj);
        etRohaniFaida = dialogView.findViewById(R.id.etRohaniIlajFaida);
        etRohaniFaida.setText(rohaniFaida);


        final Button buttonUpdate = dialogView.findViewById(R.id.update);
        final Button buttonDelete = dialogView.findViewById(R.id.delete);

        buttonUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseUpdate(titleId);
                alertDialog.dismiss();
            }
        });

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseDelete(titleId);
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Merges the four trimmed field values into the child node with updateChildren, so children
     * not named in the map stay as they are. A blank field is written as an empty string. The keys
     * name the same properties that Model's getters expose. The toast appears at once, without
     * waiting for the write, and the method returns true in every case.
     */
    private boolean courseUpdate(String titleId) {
        String daroodPakValue = etDaroodPak.getText().toString().trim();
        String rohaniTitleValue = etRohaniTitle.getText().toString().trim();
        String rohaniIlajValue = etRohaniIlaj.getText().toString().trim();
        String rohaniFaidaValue = etRohaniFaida.getText().toString().trim();

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("daroodPak", daroodPakValue);
        hashMap.put("rohaniTitle", rohaniTitleValue);
        hashMap.put("rohaniIlaj", rohaniIlajValue);
        hashMap.put("rohaniFaida", rohaniFaidaValue);

        databaseReference.child(titleId).updateChildren(hashMap);
        Toast.makeText(this, "Rohani Ialj Updated Successfully", Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Deletes the node twice: setValue(null) on a new reference to the same path, then
     * removeValue. The listener then redraws the list without the entry.
     */
    private void courseDelete(String titleId) {
        FirebaseDatabase.getInstance().getReference("AuradWazaif").child(titleId).setValue(null);
        databaseReference.child(titleId).removeValue();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Adding the listener here and removing it in onStop keeps one listener per started
        // period. Its first callback delivers the node's current data.
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first lets each callback rebuild the whole list, so deleted children
                // drop out instead of lingering.
                courseList.clear();
                for (DataSnapshot singleSnapshot : dataSnapshot.getChildren()) {
                    Model course = singleSnapshot.getValue(Model.class);
                    courseList.add(course);

                }
                // A new adapter is built and set on every change, wrapping the refreshed
                // courseList.
                ListView_Home adapter = new ListView_Home(Aurad_Wazaif_Admin.this, courseList);
                listView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(Aurad_Wazaif_Admin.this, "Could not load the list", Toast.LENGTH_LONG).show();
            }
        });


    }

    @Override
    public void onStop() {
        super.onStop();
        // Not listening while stopped: onStart adds the listener again when the screen comes back.
        databaseReference.removeEventListener(valueEventListener);
    }

    /**
     * Opens the add dialog. Its button checks the four fields in the order shown, and only the
     * first blank one gets a shake, the error sound and an error message. The dialog stays open so
     * the user can try again.
     */
    public void addTopic(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();

        final View dialogView = inflater.inflate(R.layout.add_aurad_dialog, null);

        builder.setView(dialogView);

        builder.setTitle("Add Qurani Ilaj");

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();

        final Button button = dialogView.findViewById(R.id.btnAdd);
        etDaroodPak = dialogView.findViewById(R.id.etDaroodPak);
        etRohaniTitle = dialogView.findViewById(R.id.etRohaniIlajTitle);
        etRohaniIlaj = dialogView.findViewById(R.id.etRohaniIlaj);
        etRohaniFaida = dialogView.findViewById(R.id.etRohaniIlajFaida);
        final MediaPlayer errorSound = MediaPlayer.create(Aurad_Wazaif_Admin.this, R.raw.error);
        // Each add dialog makes its own player, released when the dialog closes.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                errorSound.release();
            }
        });


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimming means a field holding only spaces counts as blank.
                String daroodPak = etDaroodPak.getText().toString().trim();

                if (TextUtils.isEmpty(daroodPak)) {
                    etDaroodPak.startAnimation(shakeError());
                    errorSound.start();

                    etDaroodPak.setError("This fields can't be blank");

                } else {
                    String rohaniTitle = etRohaniTitle.getText().toString().trim();
                    if (TextUtils.isEmpty(rohaniTitle)) {
                        etRohaniTitle.startAnimation(shakeError());
                        errorSound.start();

                        etRohaniTitle.setError("This fields can't be blank");

                    } else {
                        String rohaniIlaj = etRohaniIlaj.getText().toString().trim();
                        if (TextUtils.isEmpty(rohaniIlaj)) {
                            etRohaniIlaj.startAnimation(shakeError());
                            errorSound.start();

                            etRohaniIlaj.setError("This fields can't be blank");

                        } else {
                            String rohaniFaida = etRohaniFaida.getText().toString().trim();
                            if (TextUtils.isEmpty(rohaniFaida)) {
                                etRohaniFaida.startAnimation(shakeError());
                                errorSound.start();

                                etRohaniFaida.setError("This fields can't be blank");

                            } else {
                                if (!TextUtils.isEmpty(rohaniTitle)) {
                                    // push().getKey() makes a new unique, time-ordered key on the
                                    // client. It becomes the node name and is also passed to Model
                                    // with the four values, which is where the long-press handler
                                    // later reads titleId from.
                                    String id = databaseReference.push().getKey();
                                    Model course = new Model(id, daroodPak, rohaniTitle, rohaniIlaj, rohaniFaida);
                                    // setValue replaces the whole new node. The Firebase client
                                    // raises local events for its own writes at once, so the
                                    // listener redraws the list without waiting for the server.
                                    databaseReference.child(id).setValue(course);
                                    Toast.makeText(Aurad_Wazaif_Admin.this, "Rohani Ilaj Added",
                                            Toast.LENGTH_LONG).show();

                                } else {
                                    Toast.makeText(Aurad_Wazaif_Admin.this, "You should enter a title",
                                            Toast.LENGTH_LONG).show();
                                }
                                // Dismissing also runs the dismiss listener, which releases
                                // errorSound.
                                alertDialog.dismiss();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The same shake as on the login screen: a swing between -10 and +10 pixels, seven times
     * within 500 ms.
     */
    public TranslateAnimation shakeError() {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(7));
        return shake;
    }
}
