/*
 * User entry screen: a bottom navigation bar swaps one list fragment per tab into the
 * nav_host_fragment container. The item listener maps menu ids to fragments. On first creation,
 * selecting the home item in code runs that same listener, which shows the first list.
 */
package com.renmeno.rohaniilaj.navigation_room;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renmeno.rohaniilaj.R;
import com.renmeno.rohaniilaj.navigation_room.ui.dashboard.DashboardFragment;
import com.renmeno.rohaniilaj.navigation_room.ui.home.HomeFragment;
import com.renmeno.rohaniilaj.navigation_room.ui.notifications.NotificationsFragment;

/**
 * The launcher: the three user lists as bottom-navigation tabs, opening on Rohani Ilaj.
 */
public class Navigation_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Fragment fragment;
                // Any id other than dashboard or notifications, navigation_home included, falls
                // through to HomeFragment.
                if (item.getItemId() == R.id.navigation_dashboard) {
                    fragment = new DashboardFragment();
                } else if (item.getItemId() == R.id.navigation_notifications) {
                    fragment = new NotificationsFragment();
                } else {
                    fragment = new HomeFragment();
                }
                // replace keeps a single fragment in the container, and a new instance per
                // selection means a tab chosen again starts with a fresh list; the commit runs
                // later on the main thread, not inside this call.
                getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
                return true;
            }
        });

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            navView.setSelectedItemId(R.id.navigation_home);
        }
    }
}
