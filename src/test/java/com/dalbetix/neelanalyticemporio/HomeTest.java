/*
 * Tests the home screen: the user's name, outlet and date, today's in-time from the server, the
 * attendance tiles that post the current location fix, and the stock button. openHome saves a
 * session and grants location permission before MainActivity is set up, openHomeWithFix then
 * delivers a GPS fix, and tapTile waits for a tile to be laid out before clicking it.
 */
package com.dalbetix.neelanalyticemporio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;

import com.dalbetix.neelanalyticemporio.Activity.ActivityStock;
import com.dalbetix.neelanalyticemporio.Activity.MainActivity;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

// home, attendance tiles, opening stock
public class HomeTest extends AppTest {

    private ActivityController<MainActivity> openHome() {
        saveLogin("101");
        // Permission is granted before setup so the activity can register for location updates as
        // it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private MainActivity openHomeWithFix(double latitude, double longitude) throws Exception {
        MainActivity main = openHome().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Idling lets the activity's location listener receive the simulated fix before a tile is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void tapTile(MainActivity main, int position) throws Exception {
        RecyclerView tiles = main.findViewById(R.id.rvList);
        // Rows are laid out asynchronously, so the holder may be missing until the looper runs.
        waitFor(() -> tiles.findViewHolderForAdapterPosition(position) != null);
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void homeShowsNameOutletDateAndTodaysInTime() throws Exception {
        saveLogin("101");
        String time = LocalDate.now() + ",09:15:00";
        // Only the log dated today should show: the in-time carries today's date, while the
        // out-time is dated in the past, so the out-time field must stay empty.
        BackendServer.attendanceLogs.add(new JSONObject().put("Name", "Asha Patil").put("InOut", "In").put("log_time", time));
        BackendServer.attendanceLogs.add(new JSONObject().put("Name", "Asha Patil").put("InOut", "Out").put("log_time", "2020-01-01,06:00:00"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("Asha Patil\nPune Central", ((TextView) main.findViewById(R.id.btn_uname)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.tvDate)).getText().toString().startsWith(LocalDate.now().toString()));
        TextView inTime = main.findViewById(R.id.tvInTime);
        waitFor(() -> inTime.getText().toString().equals(time));
        assertEquals("", ((TextView) main.findViewById(R.id.tvOutTime)).getText().toString());
    }

    @Test
    public void inTimePostsTheFixOnceThenWarns() throws Exception {
        // a zone where the hour is now 15, which a 12-hour clock would log as 03
        TimeZone zone = TimeZone.getDefault();
        // floorMod gives 0 to 23, and subtracting 12 keeps the offset within -12 to 11 hours. With
        // the UTC hour at 10: floorMod(17, 24) - 12 = 5, and 10 + 5 = 15. With the UTC hour at 2:
        // floorMod(25, 24) - 12 = -11, and 2 - 11 = -9, which is 15 on the previous day.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(27 - OffsetDateTime.now(ZoneOffset.UTC).getHour(), 24) - 12)));
        try {
            inTimePostsTheFixOnce();
        } finally {
            // Restored in finally so a failing assertion cannot leave the changed zone for later
            // tests.
            TimeZone.setDefault(zone);
        }
    }

    private void inTimePostsTheFixOnce() throws Exception {
        MainActivity main = openHomeWithFix(18.52, 73.85);
        tapTile(main, 0);
        waitForToast("In Successfully");
        JSONObject log = BackendServer.attendanceLogs.get(0);
        // Characters 11 and 12 hold the hour in a "date,HH:mm:ss" log time. The check is ">= 15"
        // so that the hour passing 15 during the test still passes.
        assertTrue(Integer.parseInt(log.getString("log_time").substring(11, 13)) >= 15);
        assertEquals("In-Time", log.getString("Time"));
        assertEquals("In", log.getString("InOut"));
        assertEquals("Pune Central", log.getString("Outlet"));
        assertEquals(18.52, log.getDouble("Latitude"), 1e-9);
        assertEquals(73.85, log.getDouble("Longitude"), 1e-9);
        TextView inTime = main.findViewById(R.id.tvInTime);
        waitFor(() -> inTime.getText().toString().equals(log.optString("log_time")));

        // A second In tap must be refused on the client: the toast appears at once, and no second
        // log reaches the server.
        tapTile(main, 0);
        assertEquals("You Have Already Submitted Attendence", ShadowToast.getTextOfLatestToast());
        assertEquals(1, BackendServer.attendanceLogs.size());
    }

    @Test
    public void tileWithoutFixWarnsAndClosedHomeStopsUpdates() throws Exception {
        ActivityController<MainActivity> home = openHome();
        // Position 2 is the Weekly Off tile; with no fix delivered yet it must warn and post
        // nothing.
        tapTile(home.get(), 2);
        assertEquals("Location not found yet, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, BackendServer.attendanceLogs.size());

        ShadowLocationManager locations = shadowOf((LocationManager) home.get().getSystemService(Context.LOCATION_SERVICE));
        // Exactly one listener while open, and none after destroy, checks that the activity
        // removes its location listener when it closes.
        assertEquals(1, locations.getLocationUpdateListeners().size());
        home.pause().stop().destroy();
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void leavePostsTheFix() throws Exception {
        MainActivity main = openHomeWithFix(19.07, 72.87);
        tapTile(main, 3);
        waitForToast("Leave Apply Successfully");
        assertEquals("Leave", BackendServer.attendanceLogs.get(0).getString("InOut"));
        assertEquals(19.07, BackendServer.attendanceLogs.get(0).getDouble("Latitude"), 1e-9);
    }

    @Test
    public void stockButtonOpensStockAndBackReturns() throws Exception {
        saveLogin("101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnStock).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityStock.class.getName(), intent.getComponent().getClassName());

        ActivityStock stock = Robolectric.buildActivity(ActivityStock.class, intent).setup().get();
        Toolbar toolbar = stock.findViewById(R.id.toolbar_stock);
        assertEquals("Stock", toolbar.getTitle().toString());
        // The toolbar's back arrow is its ImageButton child, so clicking every ImageButton presses
        // it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(stock.isFinishing());
    }
}
