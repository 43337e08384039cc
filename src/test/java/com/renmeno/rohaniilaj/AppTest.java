/*
 * Shared base for the database-backed tests. A @Before step clears the three nodes the app writes
 * and sets a media-info provider. Static helpers fill the latest admin dialog, write one record
 * the way the add dialog does and read a node's records at once.
 */
package com.renmeno.rohaniilaj;

import android.app.AlertDialog;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.renmeno.rohaniilaj.model.Model;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Empties the in-memory database before each test and reads and writes it as the app does. */
public abstract class AppTest {

    @Before
    public void emptyDatabase() {
        // A node missing from this list would carry its records from one test into the next.
        for (String node : new String[]{"RohaniIlaj", "QuraniAyaat", "AuradWazaif"}) {
            FirebaseDatabase.getInstance().getReference(node).removeValue();
        }
        // the device's part of playing raw/error
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * fill's values follow this order, e.g. fill("a", "b", "c", "d") puts b into the title; fewer
     * than four values throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] FIELDS = {R.id.etDaroodPak, R.id.etRohaniIlajTitle, R.id.etRohaniIlaj, R.id.etRohaniIlajFaida};

    /** Types the four values into the admin dialog shown last. */
    protected static AlertDialog fill(String... values) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int i = 0; i < FIELDS.length; i++) {
            ((EditText) dialog.findViewById(FIELDS[i])).setText(values[i]);
        }
        return dialog;
    }

    /** Writes a record as the admin screens' add dialog does. */
    protected static String add(String node, String title) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(node);
        // DatabaseReference.push makes keys from a counter zero-padded to 19 digits, so they sort
        // in creation order and lists come back in the order records were added.
        String id = databaseReference.push().getKey();
        // Model takes id, darood, title, ilaj, faida, so add(node, "x") stores title x and darood
        // x, ilaj x, faida x as the other three.
        databaseReference.child(id).setValue(new Model(id, "darood " + title, title, "ilaj " + title, "faida " + title));
        return id;
    }

    protected static List<Model> records(String node) {
        List<Model> records = new ArrayList<>();
        ValueEventListener listener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    records.add(child.getValue(Model.class));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        };
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(node);
        // addValueEventListener calls onDataChange at once with the current value, so the list is
        // filled before the next line removes the listener and keeps later writes out of it.
        databaseReference.addValueEventListener(listener);
        databaseReference.removeEventListener(listener);
        return records;
    }
}
