/*
 * Admin screen that lists the records under the "RohaniIlaj" database node and lets them be added,
 * edited and deleted. onStart registers a value listener that rebuilds courseList and the
 * ListView's adapter after each change, and onStop unregisters it. Long-pressing an item opens an
 * update dialog preloaded with that record, whose buttons pass its key to courseUpdate or
 * courseDelete. addTopic, public and taking a View like a layout click handler, opens an add
 * dialog that requires four non-blank boxes before pushing a new record. Both dialogs assign the
 * same four EditText fields, so they refer to the dialog opened most recently.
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

public class Rohani_Ilaj_Admin extends AppCompatActivity {

    ListView listView;
    DatabaseReference databaseReference;
    ValueEventListener valueEventListener;
    /**
     * Filled from the latest snapshot in child order; the adapter shares this list, so a
     * long-press position is a valid index into it.
     */
    List<Model> courseList;
    EditText etDaroodPak, etRohaniTitle, etRohaniIlaj, etRohaniFaida;

    public static final String HOMEID = "HoMEID";
    public static final String HOMENAME = "HOMENAME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rohani__ilaj__admin);
        // Every lookup and write on this screen goes through this reference, with records as
        // children named by push keys.
        databaseReference = FirebaseDatabase.getInstance().getReference("RohaniIlaj");
        listView = findViewById(R.id.listViewUpload);
        courseList = new ArrayList<>();
        // Keeps this node's local cache refreshed even while no listener is attached, such as
        // after onStop.
        databaseReference.keepSynced(true);


        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press so it is not also treated as a normal
                // click.
                Model topic = courseList.get(position);
                showUpdatedialog(topic.getTitleId(), topic.getDaroodPak(), topic.getRohaniTitle(), topic.getRohaniIlaj(), topic.getRohaniFaida());
                return true;
            }
        });


    }//end of oncreate


    private void showUpdatedialog(final String titleId, String daroodPak, String rohaniTitle, String rohaniIlaj, String rohaniFaida) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.update_topic_dialog, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle("Updating\n" + rohaniTitle);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();

        // courseUpdate reads these shared fields, so they must be pointed at this dialog's boxes
        // before the update button can be pressed.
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
                // titleId is fixed when the dialog opens, so the update hits that record even if a
                // refresh reorders the list.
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
     * Takes the trimmed text of the open update dialog's four boxes and merges it into the record
     * at id. updateChildren writes only the four listed keys and leaves any other child untouched.
     * Blank boxes are not rejected here, so clearing one stores an empty string. The toast shows
     * right after the write is issued, and true is returned unconditionally.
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

    private void courseDelete(String id) {

        FirebaseDatabase.getInstance().getReference("RohaniIalj").child(id).setValue(null);
        // Deletes the record under this screen's node; the listener's next onDataChange then
        // leaves it out of the list.
        databaseReference.child(id).removeValue();

    }

    public void addTopic(View view) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.add_topic_dialog, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setTitle("Add Topic Title");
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

                // Each box is trimmed and checked in order, and the first blank one ends the click
                // with a shake, the error sound and an error message, leaving the dialog open. For
                // example, a Faida box of only spaces passes the first three checks, fails the
                // fourth, and no record is written.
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

                    // push() generates a fresh unique key locally; that key is both the Model's
                    // first argument and the name of the child node setValue fills.
                    String id = databaseReference.push().getKey();
                    Model course = new Model(id, daroodpak, title, rohaniIlaj, faida);
                    databaseReference.child(id).setValue(course);
                    Toast.makeText(Rohani_Ilaj_Admin.this, "Rohani Ilaj Added", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(Rohani_Ilaj_Admin.this, "You should enter a title", Toast.LENGTH_LONG).show();

                }

                // Only reached once all four boxes are filled, so a rejected entry keeps the
                // dialog and its text.
                dialog.dismiss();
            }
        });

    }

    /**
     * Shake for a blank box: the offset is 10 × sin(2π·7·t) over 500 ms, swinging the box between
     * −10 and +10 pixels seven times, roughly 71 ms per swing.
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
        // The returned listener is stored so onStop can detach it; it runs once with the current
        // data and again after every change under the node.
        valueEventListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Clearing before refilling keeps records from doubling on each snapshot; a new
                // adapter is then set over the rebuilt list.
                courseList.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Model course = postSnapshot.getValue(Model.class);

                    courseList.add(course);
                }

                ListView_Home adapter = new ListView_Home(Rohani_Ilaj_Admin.this, courseList);

                listView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // If the read fails, the ListView keeps its last contents.
                Toast.makeText(Rohani_Ilaj_Admin.this, "Could not load the list", Toast.LENGTH_LONG).show();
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
