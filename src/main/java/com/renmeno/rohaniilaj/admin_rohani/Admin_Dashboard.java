/*
 * Admin home screen: three click handlers, bound by name from the layout, each start one admin
 * editing screen on top of this one, and the screen keeps no state of its own.
 */
package com.renmeno.rohaniilaj.admin_rohani;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.renmeno.rohaniilaj.R;

/**
 * Opened by Login_Activity; its three buttons (android:onClick) open the admin screens.
 */
public class Admin_Dashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin__dashboard);
    }

    /**
     * The layout's onClick binding finds this method by name and needs a public void method with
     * one View parameter, so renaming it only breaks when the button is tapped.
     */
    public void rohaniIlaj(View view) {
        startActivity(new Intent(this, Rohani_Ilaj_Admin.class));
    }

    public void quraniAyaat(View view) {
        startActivity(new Intent(this, Qurani_Ayaat_Admin.class));
    }

    public void auradWazaif(View view) {
        startActivity(new Intent(this, Aurad_Wazaif_Admin.class));
    }
}
