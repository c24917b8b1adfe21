/*
 * Tests session routing and login. Both splash screens open MainActivity only when a session is
 * saved and LoginActivity otherwise. Login checks its fields, then either shows the server's
 * message or saves the full session and opens home, and sign out clears the session so the splash
 * routes back to login.
 */
package com.dalbetix.neelanalyticemporio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbetix.neelanalyticemporio.Activity.LoginActivity;
import com.dalbetix.neelanalyticemporio.Activity.MainActivity;
import com.dalbetix.neelanalyticemporio.Activity.SplashScreenNew;
import com.dalbetix.neelanalyticemporio.Activity.Splashscreen;
import com.dalbetix.neelanalyticemporio.Functions.Config;
import com.dalbetix.neelanalyticemporio.Functions.SharedPreferencesDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// splash routing, log in, sign out
public class SessionTest extends AppTest {

    private static String started(Activity activity) {
        // Reads the intent the activity launched, which Robolectric records rather than starting
        // the activity.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String routeOf(Class<? extends Activity> splash) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(splash).setup().get();
        // The splash routes after a delay, so the looper is driven until it finishes before the
        // recorded intent is read.
        waitFor(activity::isFinishing);
        return started(activity);
    }

    @Test
    public void splashScreenNewShowsLogoThenRoutesBySavedLogin() throws Exception {
        SplashScreenNew splash = Robolectric.buildActivity(SplashScreenNew.class).setup().get();
        ImageView logo = splash.findViewById(R.id.iv_logo_splash3);
        TextView welcome = splash.findViewById(R.id.tv_welcome);
        assertEquals(View.VISIBLE, logo.getVisibility());
        // The welcome text starts invisible and must be visible by the time the splash finishes.
        assertEquals(View.INVISIBLE, welcome.getVisibility());
        waitFor(splash::isFinishing);
        assertEquals(View.VISIBLE, welcome.getVisibility());
        assertEquals(LoginActivity.class.getName(), started(splash));

        // Saving a session in the same test changes the route of a newly built splash to home.
        saveLogin("101");
        assertEquals(MainActivity.class.getName(), routeOf(SplashScreenNew.class));
    }

    @Test
    public void splashscreenRoutesBySavedLogin() throws Exception {
        assertEquals(LoginActivity.class.getName(), routeOf(Splashscreen.class));
        saveLogin("101");
        assertEquals(MainActivity.class.getName(), routeOf(Splashscreen.class));
    }

    @Test
    public void loginRejectsEmptyFieldsAndShowsServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText user = login.findViewById(R.id.et_uname_Activity_login);
        EditText password = login.findViewById(R.id.et_password_Activity_login);
        View button = login.findViewById(R.id.btn_login_Activity_login);

        button.performClick();
        assertEquals("Please Enter Username", ShadowToast.getTextOfLatestToast());
        user.setText("asha");
        button.performClick();
        assertEquals("Please Enter password", ShadowToast.getTextOfLatestToast());

        password.setText("wrong");
        button.performClick();
        // The button is hidden while the request is in flight and shown again once the server's
        // rejection arrives, and the screen stays open.
        assertEquals(View.INVISIBLE, button.getVisibility());
        waitForToast("Wrong password");
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginSavesSessionAndOpensHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_uname_Activity_login)).setText("ravi");
        ((EditText) login.findViewById(R.id.et_password_Activity_login)).setText("ravi@123");
        login.findViewById(R.id.btn_login_Activity_login).performClick();
        waitFor(login::isFinishing);

        assertEquals(MainActivity.class.getName(), started(login));
        SharedPreferencesDatabase database = new SharedPreferencesDatabase(RuntimeEnvironment.getApplication());
        database.createDatabase();
        // All seven session keys are checked, including the role, which only a real login saves.
        assertEquals("success", database.getData(Config.LOGIN_SUCCESS));
        assertEquals("102", database.getData(Config.LOGIN_UID));
        assertEquals("Ravi Kumar", database.getData(Config.LOGIN_NAME));
        assertEquals("Mumbai West", database.getData(Config.LOGIN_OUTLET));
        assertEquals("supervisor", database.getData(Config.LOGIN_ROLE));
        assertEquals("ravi", database.getData(Config.LOGIN_USERNAME));
        assertEquals("ravi@123", database.getData(Config.LOGIN_PASSWORD));
    }

    @Test
    public void signOutClearsLoginAndOpensLogin() throws Exception {
        SharedPreferencesDatabase database = saveLogin("101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ivSignOut).performClick();

        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(main));
        // After sign out the cleared store gives "" for the success key, so a fresh Splashscreen
        // routes to login.
        assertEquals("", database.getData(Config.LOGIN_SUCCESS));
        assertEquals(LoginActivity.class.getName(), routeOf(Splashscreen.class));
    }
}
