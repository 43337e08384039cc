/*
 * Robolectric tests that run each admin screen through the same steps, driven by the SCREENS
 * table, against the database AppTest empties before each test. They check the dashboard's
 * routing, a full add, update and delete cycle, the blank-field check of the add dialog, and that
 * a stopped screen stops listening and catches up on return.
 */
package com.renmeno.rohaniilaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeno.rohaniilaj.admin_rohani.Admin_Dashboard;
import com.renmeno.rohaniilaj.admin_rohani.Aurad_Wazaif_Admin;
import com.renmeno.rohaniilaj.admin_rohani.Qurani_Ayaat_Admin;
import com.renmeno.rohaniilaj.admin_rohani.Rohani_Ilaj_Admin;
import com.renmeno.rohaniilaj.model.Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdminScreensTest extends AppTest {

    /**
     * Each row holds the dashboard button id, the screen it starts and the database node that
     * screen writes; a new screen needs a row here and its node in AppTest's cleanup list.
     */
    private static final Object[][] SCREENS = {
            {R.id.rohaniIlaj, Rohani_Ilaj_Admin.class, "RohaniIlaj"},
            {R.id.quraniAyaat, Qurani_Ayaat_Admin.class, "QuraniAyaat"},
            {R.id.auradWazaif, Aurad_Wazaif_Admin.class, "AuradWazaif"},
    };

    private static String text(AlertDialog dialog, int field) {
        return ((EditText) dialog.findViewById(field)).getText().toString();
    }

    @Test
    public void dashboardOpensEachScreen() {
        Admin_Dashboard dashboard = Robolectric.buildActivity(Admin_Dashboard.class).setup().get();
        for (Object[] screen : SCREENS) {
            // getNextStartedActivity takes the oldest intent not yet read, so each click is
            // checked before the next one.
            dashboard.findViewById((Integer) screen[0]).performClick();
            assertEquals(((Class<?>) screen[1]).getName(),
                    shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
    }

    private static String fields(Model model) {
        return model.getDaroodPak() + "|" + model.getRohaniTitle() + "|" + model.getRohaniIlaj() + "|" + model.getRohaniFaida();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachScreenAddsUpdatesAndDeletes() {
        for (Object[] screen : SCREENS) {
            String node = (String) screen[2];
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[1]).setup().get();
            ListView listView = activity.findViewById(R.id.listViewUpload);

            activity.findViewById(R.id.addTopic).performClick();
            // Padded values, with trimmed ones expected below, show that the add dialog trims each
            // field: " darood " is stored as darood.
            AlertDialog add = fill(" darood ", " title ", " ilaj ", " faida ");
            add.findViewById(R.id.btnAdd).performClick();
            assertFalse(add.isShowing());
            List<Model> stored = records(node);
            assertEquals(1, stored.size());
            // Kept to prove that the update writes to the same key rather than pushing a new
            // record.
            String titleId = stored.get(0).getTitleId();
            assertEquals("darood|title|ilaj|faida", fields(stored.get(0)));
            TextView title = listView.getAdapter().getView(0, null, listView).findViewById(R.id.tvRohaniTitle);
            assertEquals("title", title.getText().toString());

            // Only the position is real here (view null, id 0), so the screen must find the record
            // by position.
            listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("title", text(update, R.id.etRohaniIlajTitle));
            assertEquals("faida", text(update, R.id.etRohaniIlajFaida));
            // fill acts on the latest dialog, which is now the update dialog opened by the long
            // click.
            fill("d2", "t2", "i2", "f2").findViewById(R.id.update).performClick();
            stored = records(node);
            assertEquals(1, stored.size());
            assertEquals(titleId, stored.get(0).getTitleId());
            assertEquals("d2|t2|i2|f2", fields(stored.get(0)));

            listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
            ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.delete).performClick();
            assertTrue(records(node).isEmpty());
            // The list empties with no other call, so the screen's listener picks up the removal.
            assertEquals(0, listView.getAdapter().getCount());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aBlankFieldStopsTheAdd() {
        for (Object[] screen : SCREENS) {
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[1]).setup().get();
            activity.findViewById(R.id.addTopic).performClick();
            // A title of one space counts as blank, so whitespace-only input is rejected like
            // empty input, the dialog stays open and nothing is written.
            AlertDialog add = fill("darood", " ", "ilaj", "faida");
            add.findViewById(R.id.btnAdd).performClick();
            assertEquals("This fields can't be blank",
                    ((EditText) add.findViewById(R.id.etRohaniIlajTitle)).getError().toString());
            assertTrue(add.isShowing());
            assertTrue(records((String) screen[2]).isEmpty());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aScreenListensOnlyWhileStarted() {
        for (Object[] screen : SCREENS) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) screen[1]).setup();
            ListView listView = controller.get().findViewById(R.id.listViewUpload);
            // From stop on, the screen must not be listening, so the record added next must not
            // reach its adapter.
            controller.pause().stop();
            add((String) screen[2], "while away");
            assertEquals(0, listView.getAdapter().getCount());
            // Back in the started state, the screen reads the node again and shows the record
            // added while it was away: 0 rows before, 1 after.
            controller.restart().resume();
            assertEquals(1, listView.getAdapter().getCount());
        }
    }
}
