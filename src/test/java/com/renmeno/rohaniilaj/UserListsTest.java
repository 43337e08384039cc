/*
 * Robolectric tests of the user side: the launcher entries, each bottom-navigation tab listing its
 * own node and opening its card with the record's extras, and the home list updating while open.
 * Records go straight into the database through AppTest.add, and rows reads the list back by
 * rendering each adapter row.
 */
package com.renmeno.rohaniilaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renmeno.rohaniilaj.admin_login_panel.Login_Activity;
import com.renmeno.rohaniilaj.admin_rohani.Rohani_Ilaj_Admin;
import com.renmeno.rohaniilaj.navigation_room.Navigation_Activity;
import com.renmeno.rohaniilaj.navigation_room.ui.home.HomeFragment;
import com.renmeno.rohaniilaj.user_card_room.Aurad_Wazaif_Card;
import com.renmeno.rohaniilaj.user_card_room.Card_Activity;
import com.renmeno.rohaniilaj.user_card_room.Qurani_Card_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserListsTest extends AppTest {

    /**
     * Titles are joined with a trailing semicolon, so two rows a and b give a;b; and an empty list
     * gives an empty string.
     */
    private static String rows(Navigation_Activity activity) {
        ListView listView = activity.findViewById(R.id.listViewUpload);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            TextView title = listView.getAdapter().getView(i, null, listView).findViewById(R.id.tvRohaniTitle);
            titles.append(title.getText()).append(";");
        }
        return titles.toString();
    }

    private static void select(Navigation_Activity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.nav_view)).setSelectedItemId(item);
        // Selecting a tab only commits a fragment transaction; idling the main looper runs it so
        // that the new fragment and its list exist.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the README's start command runs: the launcher's intent, as a launcher resolves it. */
    @Test
    public void launcherOpensTheRohaniIlajList() {
        add("RohaniIlaj", "first");
        add("RohaniIlaj", "second");
        Context context = RuntimeEnvironment.getApplication();
        PackageManager packageManager = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        Map<String, String> icons = new HashMap<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            // Keyed by label, so the asserts below find each entry by the name a user sees.
            icons.put(info.loadLabel(packageManager).toString(), info.activityInfo.name);
        }
        assertEquals(Login_Activity.class.getName(), icons.get("Admin"));
        assertEquals(Navigation_Activity.class.getName(), icons.get("Rohani Ilaj"));

        // Starts the list activity with the same intent a launcher would send, not a bare class
        // intent.
        Intent start = new Intent(launcher).setClassName(context, icons.get("Rohani Ilaj"));
        Navigation_Activity activity = Robolectric.buildActivity(Navigation_Activity.class, start).setup().get();
        // Rows come in push-key order, so first comes before second.
        assertEquals("first;second;", rows(activity));
    }

    @Test
    public void eachTabListsItsNodeAndOpensItsCard() {
        // Each row holds the tab's menu id, the node it lists and the card screen its rows open.
        Object[][] tabs = {
                {R.id.navigation_home, "RohaniIlaj", Card_Activity.class},
                {R.id.navigation_dashboard, "QuraniAyaat", Qurani_Card_Activity.class},
                {R.id.navigation_notifications, "AuradWazaif", Aurad_Wazaif_Card.class},
        };
        // One activity serves all tabs; each tab's records are added just before the tab is
        // selected, and the new fragment reads them when it starts.
        Navigation_Activity activity = Robolectric.buildActivity(Navigation_Activity.class).setup().get();
        for (Object[] tab : tabs) {
            String node = (String) tab[1];
            add(node, node + " 1");
            String id = add(node, node + " 2");
            select(activity, (Integer) tab[0]);
            assertEquals(node + " 1;" + node + " 2;", rows(activity));

            ListView listView = activity.findViewById(R.id.listViewUpload);
            // Position 1 picks the second record, whose key is held in id.
            listView.performItemClick(null, 1, 1);
            Intent card = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) tab[2]).getName(), card.getComponent().getClassName());
            // All five extras use HomeFragment's keys, the same ones Card_Activity reads.
            assertEquals(id, card.getStringExtra(HomeFragment.ROHANIID));
            assertEquals("darood " + node + " 2", card.getStringExtra(HomeFragment.DAROODPAK));
            assertEquals(node + " 2", card.getStringExtra(HomeFragment.ROHANITITLE));
            assertEquals("ilaj " + node + " 2", card.getStringExtra(HomeFragment.ROHANIILAJ));
            assertEquals("faida " + node + " 2", card.getStringExtra(HomeFragment.ROHANIFAIDA));
            // showedToast looks through every toast shown so far, so both hints must have appeared
            // by the time of the item click.
            assertTrue(ShadowToast.showedToast("Click Image to create PDF"));
            assertTrue(ShadowToast.showedToast("Click Title to share to friends"));
        }
    }

    @Test
    public void whatTheAdminAddsShowsInTheListAtOnce() {
        Navigation_Activity activity = Robolectric.buildActivity(Navigation_Activity.class).setup().get();
        // a tab left and chosen again must not leave the list it had behind
        select(activity, R.id.navigation_dashboard);
        select(activity, R.id.navigation_home);
        // Empty because nothing has been added yet; the reselected home tab holds a new fragment.
        assertEquals("", rows(activity));

        // The admin screen is a separate activity whose add writes the same node the home list
        // shows.
        Robolectric.buildActivity(Rohani_Ilaj_Admin.class).setup().get().findViewById(R.id.addTopic).performClick();
        fill("darood", "new", "ilaj", "faida").findViewById(R.id.btnAdd).performClick();
        // The row appears without reselecting the tab, so the open home list follows changes to
        // its node.
        assertEquals("new;", rows(activity));
    }
}
