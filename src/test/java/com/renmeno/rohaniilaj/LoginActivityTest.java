/*
 * Robolectric tests of the admin login screen: only the admin's name and password start
 * Admin_Dashboard, blank and wrong fields get their own error texts, and what was typed survives
 * the activity being destroyed and built again.
 */
package com.renmeno.rohaniilaj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.renmeno.rohaniilaj.admin_login_panel.Login_Activity;
import com.renmeno.rohaniilaj.admin_rohani.Admin_Dashboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTest {

    /**
     * Types into the same activity each time, so an error set by one call stays unless the next
     * login clears or replaces it.
     */
    private Login_Activity login(ActivityController<Login_Activity> controller, String name, String password) {
        Login_Activity activity = controller.get();
        ((EditText) activity.findViewById(R.id.etName)).setText(name);
        ((EditText) activity.findViewById(R.id.etPasword)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void onlyTheAdminOpensTheDashboard() {
        ActivityController<Login_Activity> controller = Robolectric.buildActivity(Login_Activity.class).setup();
        // A name that draws no error, given with its own password, still starts nothing, because
        // only the admin pair opens the dashboard.
        Login_Activity activity = login(controller, "Feedepartment", "<fee-department-password>");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(((EditText) activity.findViewById(R.id.etName)).getError());

        login(controller, "RohaniIlaj891", "<admin-password>");
        // Nothing was started before, so the next started intent is the one from this login.
        assertEquals(Admin_Dashboard.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void blankOrWrongFieldsGetTheirErrors() {
        ActivityController<Login_Activity> controller = Robolectric.buildActivity(Login_Activity.class).setup();
        // A name of one space counts as blank, and the password, though not blank, then gets no
        // error.
        Login_Activity activity = login(controller, " ", "secret");
        EditText etName = activity.findViewById(R.id.etName);
        EditText etPasword = activity.findViewById(R.id.etPasword);
        assertEquals("This fields can't be blank", etName.getError().toString());
        assertNull(etPasword.getError());

        login(controller, "admin", "secret");
        assertEquals("Username is incorrect", etName.getError().toString());
        assertEquals("Password is incorrect", etPasword.getError().toString());

        // An empty password replaces the earlier Password is incorrect error with the blank error.
        login(controller, "admin", "");
        assertEquals("This fields can't be blank", etPasword.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void typedNameAndPasswordAreKeptAcrossRestarts() {
        ActivityController<Login_Activity> controller = Robolectric.buildActivity(Login_Activity.class).setup();
        login(controller, "RohaniIlaj891", "typed");
        // The new activity is built with no saved state, so the typed values come from storage
        // that outlives the activity, and they are kept even after a failed login.
        controller.pause().stop().destroy();

        Login_Activity activity = Robolectric.buildActivity(Login_Activity.class).setup().get();
        assertEquals("RohaniIlaj891", ((EditText) activity.findViewById(R.id.etName)).getText().toString());
        assertEquals("typed", ((EditText) activity.findViewById(R.id.etPasword)).getText().toString());
    }
}
