/*
 * Runs the app's tests under Robolectric against the in-process backend server. Each test starts
 * the server and empties its lists of attendance logs and stock rows first, so it sees only what
 * it posts itself. The helpers drive the main looper until the app's asynchronous answers arrive,
 * and save a login session so screens open as a signed-in user.
 */
package com.dalbetix.neelanalyticemporio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.BackendServer;

import com.dalbetix.neelanalyticemporio.Functions.Config;
import com.dalbetix.neelanalyticemporio.Functions.SharedPreferencesDatabase;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// Tests run the app under Robolectric against the backend stand-in, started in-process.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startBackend() throws Exception {
        // Clearing the lists after start means a server kept from an earlier test begins each test
        // empty.
        BackendServer.start();
        BackendServer.attendanceLogs.clear();
        BackendServer.stockRows.clear();
    }

    // runs the main looper, where the server's answers arrive, until the condition holds
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A ten-second deadline turns an answer that never arrives into a failure rather than a
        // hung test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling the looper runs the callbacks already posted to it, and the short sleep gives
            // the network thread time to post the next answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    protected static void waitForToast(String text) throws InterruptedException {
        // Compares against the newest toast only, so an earlier toast with the same text does not
        // count.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // the session that LoginActivity saves for the data file's user asha
    protected static SharedPreferencesDatabase saveLogin(String userId) {
        // The role key is not saved here, so screens opened with this session find "" for it.
        SharedPreferencesDatabase database = new SharedPreferencesDatabase(RuntimeEnvironment.getApplication());
        database.createDatabase();
        database.addData(Config.LOGIN_SUCCESS, "success");
        database.addData(Config.LOGIN_UID, userId);
        database.addData(Config.LOGIN_NAME, "Asha Patil");
        database.addData(Config.LOGIN_OUTLET, "Pune Central");
        database.addData(Config.LOGIN_USERNAME, "asha");
        database.addData(Config.LOGIN_PASSWORD, "asha@123");
        return database;
    }
}
