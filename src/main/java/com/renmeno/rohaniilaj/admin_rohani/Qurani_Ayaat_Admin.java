/*
 * Admin screen that lists the records under the "QuraniAyaat" database node and lets them be
 * added, edited and deleted. onStart attaches a value listener that refills courseList and rebinds
 * the ListView on each change, and onStop detaches it. A long press opens an update dialog filled
 * from the pressed record, whose buttons call courseUpdate or courseDelete with that record's key.
 * addTopic is public and takes a View, the shape of a layout click handler; it opens an add dialog
 * that checks four boxes and pushes a new record. Both dialogs store their text boxes in the same
 * four fields, so those fields point at whichever dialog opened last.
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

public class Qurani_Ayaat_Admin extends AppCompatActivity {

    ListView listView;
    DatabaseReference databaseReference;
    ValueEventListener valueEventListener;
    /**
     * Records in the order the last snapshot listed them; the adapter is built on this same list,
     * so a long-press position indexes it directly.
     */
    List<Model> courseList;
    EditText etDaroodPak, etRohaniTitle, etRohaniIlaj, etRohaniFaida;

    public static final String HOMEID = "HoMEID";
    public static final String HOMENAME = "HOMENAME";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qurani__ayaat__admin);
        // Reads, updates and deletes on this screen all target children of this one node, each
        // named by a record's push key.
        databaseReference = FirebaseDatabase.getInstance().getReference("QuraniAyaat");
        listView = findViewById(R.id.listViewUpload);
        courseList = new ArrayList<>();
        // Keeps the local cache of this node current even while no listener is attached, as
        // between onStop and onStart.
        databaseReference.keepSynced(true);

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true marks the long press as handled, so no ordinary item click
                // follows it.
                Model topic = courseList.get(position);
                showUpdatedialog(topic.getTitleId(), topic.getDaroodPak(), topic.getRohaniTitle(), topic.getRohaniIlaj(), topic.getRohaniFaida());
                return true;
            }
        });


    }

    private void showUpdatedialog(final String titleId, String daroodPak, String rohaniTitle, String rohaniIlaj, String rohaniFaida) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.update_qurani_dialog, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle("Updating\n" + rohaniTitle);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();


        // Reassigning the shared fields here is what lets courseUpdate read this dialog's edited
        // values later.
        etDaroodPak = dialogView.findViewById(R.id.etDaroodPak);
        etDaroodPak.setText(daroodPak);

        etRohaniTitle = dialogView.findViewById(R.id.etRohaniIlajTitle);
        etRohaniTitle.setText(rohaniTitle);

        etRohaniIlaj = dialogView.findViewById(R.id.etRohaniIlaj);
        etRohaniIlaj.setText(rohaniIlaj);

        etRohaniFaida = dialogView.findViewById(R.id.etRohaniIlajFaida);
        etRohaniFaida.setText(rohaniFaida);

        final Button update = dialogView.findViewById(R.id.update);
        final Button delete = dialogView.findViewById(R.id.delete);

        update.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // titleId was captured when the dialog opened, so the write targets that record
                // even if the list refreshes meanwhile.
                courseUpdate(titleId);
                alertDialog.dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                courseDelete(titleId);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Reads the four boxes of the open update dialog, trims them and merges them into the record
     * at id. updateChildren touches only the four listed keys, so any other child of the record is
     * left as it is. No box is checked for blank here, so an emptied box is saved as an empty
     * string. The toast appears as soon as the write is issued, and the method returns true in
     * every case.
     */
    private boolean courseUpdate(String id) {
        final String daroodPakValue = etDaroodPak.getText().toString().trim();
        final String rohaniTitleValue = etRohaniTitle.getText().toString().trim();
        final String rohaniIlajValue = etRohaniIlaj.getText().toString().trim();
        final String rohaniFaidaValue = etRohaniFaida.getText().toString().trim();

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("daroodPak", daroodPakValue);
        hashMap.put("rohaniTitle", rohaniTitleValue);
        hashMap.put("rohaniIlaj", rohaniIlajValue);
        hashMap.put("rohaniFaida", rohaniFaidaValue);

        databaseReference.child(id).updateChildren(hashMap);
        Toast.makeText(this, "Rohani Ialj Updated Successfully", Toast.LENGTH_LONG).show();
        return true;
    }

    /**
     * Once the node is gone, the listener's next onDataChange drops the record from the list.
     */
    private void courseDelete(String id) {

        FirebaseDatabase.getInstance().getReference("QuraniAyaat").child(id).setValue(null);
        databaseReference.child(id).removeValue();

    }

    public void addTopic(View view) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.add_qurani_dialog, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle("Add Qurani Ilaj");
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        etDaroodPak = dialogView.findViewById(R.id.etDaroodPak);
        etRohaniTitle = dialogView.findViewById(R.id.etRohaniIlajTitle);
        etRohaniIlaj = dialogView.findViewById(R.id.etRohaniIlaj);
        etRohaniFaida = dialogView.findViewById(R.id.etRohaniIlajFaida);
        final Button add = dialogView.findViewById(R.id.btnAdd);
        final MediaPlayer errorSound = MediaPlayer.create(this, R.raw.error);
        // Each add dialog makes its own player, released when the dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                errorSound.release();
            }
        });


        add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Boxes are checked top to bottom and the first blank one stops the click: it
                // shakes, the error sound plays, an error shows on that box and the dialog stays
                // open. Trimming first makes a box of only spaces count as blank; a title of "   "
                // with the other three filled halts at the title check and nothing is written.
                String daroodpak = etDaroodPak.getText().toString().trim();
                if (TextUtils.isEmpty(daroodpak)) {
                    etDaroodPak.startAnimation(shakeError());
                    errorSound.start();
                    etDaroodPak.setError("This fields can't be blank");
                    return;
                }

                String title = etRohaniTitle.getText().toString().trim();

                if (TextUtils.isEmpty(title)) {
                    etRohaniTitle.startAnimation(shakeError());
                    errorSound.start();
                    etRohaniTitle.setError("This fields can't be blank");
                    return;
                }

                String rohaniIlaj = etRohaniIlaj.getText().toString().trim();
                if (TextUtils.isEmpty(rohaniIlaj)) {
                    etRohaniIlaj.startAnimation(shakeError());
                    errorSound.start();
                    etRohaniIlaj.setError("This fields can't be blank");
                    return;
                }

                String faida = etRohaniFaida.getText().toString().trim();
                if (TextUtils.isEmpty(faida)) {
                    etRohaniFaida.startAnimation(shakeError());
                    errorSound.start();
                    etRohaniFaida.setError("This fields can't be blank");
                    return;
                }

                if (!TextUtils.isEmpty(title)) {

                    // push() makes a new unique key on the client; the same key is passed as the
                    // Model's first argument and names the child node that setValue writes.
                    String id = databaseReference.push().getKey();
                    Model course = new Model(id, daroodpak, title, rohaniIlaj, faida);
                    databaseReference.child(id).setValue(course);
                    Toast.makeText(Qurani_Ayaat_Admin.this, "Rohani Ilaj Added", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(Qurani_Ayaat_Admin.this, "You should enter a title", Toast.LENGTH_LONG).show();

                }

                // Reached only after all four checks pass, so a failed check keeps the dialog and
                // its typed text.
                dialog.dismiss();
            }
        });

    }

    /**
     * Shake for a blank box: the x offset follows 10 × sin(2π·7·t) over 500 ms, so the box swings
     * between −10 and +10 pixels seven times, about 71 ms per swing.
     */
    public TranslateAnimation shakeError() {
        TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(7));
        return shake;
    }

    @Override
    public void onStart() {
        super.onStart();
        // addValueEventListener returns the listener it was given, kept so onStop can remove it;
        // it fires once with the node's current contents and again after every change.
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Clearing first stops each snapshot from appending to the previous one; a new
                // adapter is then set over the refilled list.
                courseList.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Model course = postSnapshot.getValue(Model.class);

                    courseList.add(course);
                }

                ListView_Home adapter = new ListView_Home(Qurani_Ayaat_Admin.this, courseList);

                listView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a read failure the ListView keeps whatever it last showed.
                Toast.makeText(Qurani_Ayaat_Admin.this, "Could not load the list", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Not listening while stopped: onStart adds the listener again when the screen comes back.
        databaseReference.removeEventListener(valueEventListener);
    }
}
