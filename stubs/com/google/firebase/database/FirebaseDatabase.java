package com.google.firebase.database;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the Firebase Realtime Database, which is not served here: one in-memory tree per
 * process, starting empty, with value listeners called on the calling thread.
 */
public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    final TreeMap<String, Object> root = new TreeMap<>();
    final Map<ValueEventListener, DatabaseReference> listeners = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    /** The data lives in memory for the life of the process, so there is nothing to turn on. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Calls every listener at, under or above the changed path with its node's current value. */
    void changed(String path) {
        for (Map.Entry<ValueEventListener, DatabaseReference> entry : new ArrayList<>(listeners.entrySet())) {
            String listened = entry.getValue().path + "/";
            if (listened.startsWith(path + "/") || (path + "/").startsWith(listened)) {
                entry.getKey().onDataChange(entry.getValue().snapshot());
            }
        }
    }
}
