/*
 * Checks that the launcher routes each area to its own screen, and that the employee login stores
 * the user and office it gets back in preferences and opens home. A wrong password shows the
 * server's message and starts nothing. The login tests call pointAtServer first so their requests
 * reach the local test server.
 */
package ixlezo.com.renata.renata;

import static ixlezo.com.renata.renata.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ixlezo.com.renata.renata.util.UserPrefrences;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing the area, and the employee login. */
@RunWith(RobolectricTestRunner.class)
public class LauncherAndLoginTest {

    @Test
    public void eachAreaOpensItsScreen() {
        // A chooser is started for each click, so each assertion reads only the intent that its
        // own click started.
        Activity chooser = start(SelectUserTypeActivity.class);
        click(root(chooser), R.id.tv_layout_employee_login_area);
        Intent employee = shadowOf(chooser).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), employee.getComponent().getClassName());

        chooser = start(SelectUserTypeActivity.class);
        click(root(chooser), R.id.tv_layout_reception_login_area);
        Intent reception = shadowOf(chooser).getNextStartedActivity();
        assertEquals(ReceptionHomeActivity.class.getName(), reception.getComponent().getClassName());
    }

    @Test
    public void loginStoresUserAndOfficeAndOpensHome() throws Exception {
        // This must run before the login screen starts, so that its request goes to the local
        // server.
        UserPrefrences prefs = pointAtServer();
        Activity login = start(LoginActivity.class);
        logIn(root(login), "9811111111", "asha123");

        // awaitNext runs the main looper until the login reply has arrived and home has been
        // started.
        Activity home = awaitNext(login);
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals("11", prefs.getUserId());
        assertEquals("1", prefs.getSocietyId());
        assertEquals("Renata Head Office", prefs.getSocietyName());
        assertEquals("A-101", prefs.getFlatNumber());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        pointAtServer();
        Activity login = start(LoginActivity.class);
        logIn(root(login), "9811111111", "wrong");

        awaitAlert("Invalid mobile number or password");
        // A null next intent shows that the refused login stays on its screen.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
