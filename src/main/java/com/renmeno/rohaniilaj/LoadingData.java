/*
 * Turns on local disk persistence for the Firebase Realtime Database once, when the application
 * process starts.
 */
package com.renmeno.rohaniilaj;

import android.app.Application;

import com.google.firebase.database.FirebaseDatabase;

public class LoadingData extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
    }
}
