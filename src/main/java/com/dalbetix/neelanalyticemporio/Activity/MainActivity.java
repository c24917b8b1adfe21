/*
 * Home screen for a logged-in user that records attendance along with the device's position.
 * onCreate reads the saved login from SharedPreferencesDatabase, shows the name and outlet, and
 * posts a login check. The reply's user_log fills in the in and out times and sets instatus and
 * outstatus. Meanwhile startLocationUpdates keeps the location field refreshed every five seconds.
 * A tap on one of the four home tiles arrives through getValue, which refuses a second In or Out
 * and requires a known location before calling Addattendence. A successful In or Out repeats the
 * login check so the times and flags catch up with the server.
 */
package com.dalbetix.neelanalyticemporio.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.dalbetix.neelanalyticemporio.Adapter.HomeAdapter;
import com.dalbetix.neelanalyticemporio.Functions.CallForAttendence;
import com.dalbetix.neelanalyticemporio.Functions.Config;
import com.dalbetix.neelanalyticemporio.Functions.Functions;
import com.dalbetix.neelanalyticemporio.Functions.SharedPreferencesDatabase;
import com.dalbetix.neelanalyticemporio.Items.ItemHome;
import com.dalbetix.neelanalyticemporio.R;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to HomeAdapter as the CallForAttendence, so tile choices come back through
 * getValue.
 */
public class MainActivity extends AppCompatActivity implements CallForAttendence {

    private Toolbar toolbarHome;
    private RecyclerView rvList;
    private TextView tvNodata;
    private ImageView ivSignOut;
    private Button btn_uname;
    private HomeAdapter homeAdapter;
    private Button btnRetryCommonRecyclerView;

    private SharedPreferencesDatabase sharedPreferencesDatabase;
    /**
     * username and useroutlet are sent with every attendance post; all three stay empty strings
     * until onCreate reads them from preferences.
     */
    private String username = "", userid = "", useroutlet = "";
    private TextView tvDate;
    private LinearLayout llmainVIew;
    private WebView webViewAttendence;
    private Double lati, longi;
    /**
     * Only getLoginCheck sets these, and only to true, once the server's user_log holds an In or
     * Out record; nothing here resets them, and they stay false until the first reply arrives.
     */
    private boolean instatus = false,
            outstatus = false;
    private Button btnStock;
    private ProgressBar pbmain;
    /**
     * The saved credentials are re-sent on every login check, both at start and after each
     * successful In or Out.
     */
    private String usernamelogin = "", userpassword = "";
    private TextView tvInTime;
    private TextView tvOutTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must run before the rest: it binds the views used below and starts location updates.
        initView();

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        // The pattern gives year-month-day, a comma, then 24-hour time with seconds, the same
        // pattern getValue uses for log_time.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss");
        String formattedDate = df.format(c);
        // This is a snapshot taken when the screen is created; nothing here refreshes it.
        tvDate.setText(formattedDate);


        sharedPreferencesDatabase = new SharedPreferencesDatabase(MainActivity.this);
        // The store is created before any getData call reads from it.
        sharedPreferencesDatabase.createDatabase();

        btn_uname = findViewById(R.id.btn_uname);

        if (sharedPreferencesDatabase != null) {
            username = sharedPreferencesDatabase.getData(Config.LOGIN_NAME);
            userid = sharedPreferencesDatabase.getData(Config.LOGIN_UID);
            useroutlet = sharedPreferencesDatabase.getData(Config.LOGIN_OUTLET);
            usernamelogin = sharedPreferencesDatabase.getData(Config.LOGIN_USERNAME);
            userpassword = sharedPreferencesDatabase.getData(Config.LOGIN_PASSWORD);

            // Name and outlet share one button, one per line.
            btn_uname.setText(username + "\n" + useroutlet);
            // The request is asynchronous, so the in and out times and the status flags are filled
            // in later, when the reply arrives.
            getLoginCheck(usernamelogin, userpassword);
        }

        llmainVIew = findViewById(R.id.llmainVIew);

        ivSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Functions.exitApp(MainActivity.this, sharedPreferencesDatabase);
            }
        });

        Functions.setToolBar(this, toolbarHome, "Home", false);

        homeAdapter = new HomeAdapter(this, getList());

        Functions.setDatatoRecyclerViewa(rvList, homeAdapter, this, false);

        btnStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ActivityStock.class);
                startActivity(intent);
            }
        });
    }


    private void initView() {
        toolbarHome = findViewById(R.id.toolbar_home);
        rvList = findViewById(R.id.rvList);
        tvNodata = findViewById(R.id.tv_nodata);

        tvDate = findViewById(R.id.tvDate);
        ivSignOut = findViewById(R.id.ivSignOut);
        btnRetryCommonRecyclerView = findViewById(R.id.btn_retry_common_recyclerView);
        btnStock = findViewById(R.id.btnStock);
        pbmain = findViewById(R.id.pbmain);
        startLocationUpdates();

        tvInTime = findViewById(R.id.tvInTime);
        tvOutTime = findViewById(R.id.tvOutTime);

    }

    /**
     * Builds the four home tiles in display order, each a label with its drawable.
     */
    public ArrayList<ItemHome> getList() {

        ArrayList<ItemHome> home_item_list = new ArrayList<>();

        home_item_list.add(new ItemHome("In-Time", R.drawable.check_in));

        home_item_list.add(new ItemHome("Out-Time", R.drawable.check_out));
        home_item_list.add(new ItemHome("Weekly Off", R.drawable.wall_calendar));
        home_item_list.add(new ItemHome("Leave", R.drawable.event));

        return home_item_list;
    }

    /**
     * Maps activity_intent to the InOut value: "in" becomes "In", "out" becomes "Out", and "Weekly
     * Off" and "Leave" pass through unchanged. Any other string does nothing, and category_name is
     * forwarded as the Time body parameter. Example: "out" with outstatus false and a known fix
     * posts InOut "Out" with the latitude and longitude turned into text by string concatenation.
     */
    @Override
    public void getValue(String category_name, String activity_intent) {

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd,HH:mm:ss");
        // log_time is the device clock at the moment of the tap.
        String formattedDate = df.format(c);

        if (activity_intent.equals("in")) {
            // A repeat In is refused only after a login check has confirmed one; before that reply
            // instatus is still false.
            if (instatus) {
                Toasty.warning(MainActivity.this, "You Have Already Submitted Attendence", Toast.LENGTH_SHORT, true).show();
            } else {

                // location stays null until the first fix arrives, and for good if location
                // permission was never granted, so the user sees the warning instead.
                if (location != null) {
                    Addattendence(category_name, location.getLatitude() + "", location.getLongitude() + "", "In", formattedDate);
                } else {
                    Toasty.warning(MainActivity.this, "Location not found yet, please try again", Toast.LENGTH_SHORT, true).show();
                }
            }
        } else if (activity_intent.equals("out")) {
            if (outstatus) {
                Toasty.warning(MainActivity.this, "You Have Already Submitted Attendence", Toast.LENGTH_SHORT, true).show();
            } else {

                if (location != null) {
                    Addattendence(category_name, location.getLatitude() + "", location.getLongitude() + "", "Out", formattedDate);
                } else {
                    Toasty.warning(MainActivity.this, "Location not found yet, please try again", Toast.LENGTH_SHORT, true).show();
                }

            }
        } else if (activity_intent.equals("Weekly Off")) {
            if (location != null) {
                Addattendence(category_name, location.getLatitude() + "", location.getLongitude() + "", "Weekly Off", formattedDate);
            } else {
                Toasty.warning(MainActivity.this, "Location not found yet, please try again", Toast.LENGTH_SHORT, true).show();
            }
        } else if (activity_intent.equals("Leave")) {

            if (location != null) {
                Addattendence(category_name, location.getLatitude() + "", location.getLongitude() + "", "Leave", formattedDate);
            } else {
                Toasty.warning(MainActivity.this, "Location not found yet, please try again", Toast.LENGTH_SHORT, true).show();
            }
        }

    }


    /**
     * Holds the latest fix, written by the location callback.
     */
    private Location location;
    /**
     * Kept so onDestroy can unregister exactly this callback.
     */
    private LocationCallback locationCallback;
    private LocationRequest mLocationRequest;

    // Set the desired interval for active location updates, in milliseconds.
    private static final long UPDATE_INTERVAL = 5000;

    // Set the fastest interval for active location updates, in milliseconds.
    private static final long FASTEST_INTERVAL = 5000;

    /**
     * Asks for high-accuracy updates every 5000 ms. If neither fine nor coarse location permission
     * is granted, it returns before registering, so no callback exists and location stays null.
     */
    protected void startLocationUpdates() {


        // Create the location request to start receiving updates
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);

        // Create LocationSettingsRequest object using location request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        // Check whether location settings are satisfied
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        // The returned task is not observed, so the outcome of the settings check does not gate
        // the update request below.
        settingsClient.checkLocationSettings(locationSettingsRequest);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Called from initView on the main thread, so Looper.myLooper() is the main looper and the
        // callback updates location on the UI thread.
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(mLocationRequest, locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Only the most recent fix in each result batch is kept.
                location = locationResult.getLastLocation();

            }
        }, Looper.myLooper());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the permission check returned early, because then no request was registered.
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        }
    }


    /**
     * Posts the attendance form to Config.attendanceLog. The Name argument goes into the Time
     * parameter, while Name is filled from the username field. The response is handled only if
     * Functions.resultCheck accepts it. On status "1" it shows a toast chosen by InOut, and In and
     * Out also re-run the login check so the flags flip and the times show.
     */
    public void Addattendence(String Name, String Latitude, String Longitude, String InOut, String log_time) {
        AndroidNetworking.post(Config.attendanceLog)
                .addBodyParameter("Time", Name)
                .addBodyParameter("Name", username)
                .addBodyParameter("Outlet", useroutlet)
                .addBodyParameter("InOut", InOut)
                .addBodyParameter("log_time", log_time)
                .addBodyParameter("Longitude", Longitude)
                .addBodyParameter("Latitude", Latitude)
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {

                if (Functions.resultCheck(MainActivity.this, response)) {
                    try {

                        // A missing status or any value other than "1" falls through with no
                        // message from this method.
                        if (response.has("status") && response.getString("status").equals("1")) {

                            if (InOut.equals("In")) {
                                getLoginCheck(usernamelogin, userpassword);
                                Toasty.success(MainActivity.this, "In Successfully", Toast.LENGTH_SHORT).show();
                            } else if (InOut.equals("Out")) {
                                getLoginCheck(usernamelogin, userpassword);
                                Toasty.success(MainActivity.this, "Out Successfully", Toast.LENGTH_SHORT).show();
                            } else if (InOut.equals("Weekly Off")) {
                                Toasty.success(MainActivity.this, "Weekly Off Added Successfully", Toast.LENGTH_SHORT).show();

                            } else if (InOut.equals("Leave")) {
                                Toasty.success(MainActivity.this, "Leave Apply Successfully", Toast.LENGTH_SHORT).show();
                            }

                        }

                    } catch (JSONException e) {
                        // getString throws JSONException for a missing or unreadable field, and
                        // that is handed to Functions.jsonException.
                        Functions.jsonException(MainActivity.this, e);
                    }
                }

            }

            @Override
            public void onError(ANError error) {
                // On a network failure the flags are left unchanged, so the same tile can be
                // tapped again.
                Functions.networkingError(MainActivity.this, error);
            }
        });
    }

    /**
     * Posts the saved credentials to Config.loginCheck at high priority. On status "1" it walks
     * the user_log array to set the shown times and the instatus and outstatus flags.
     */
    public void getLoginCheck(String user_name, String user_password) {
        AndroidNetworking.post(Config.loginCheck)
                .addBodyParameter("user_password", user_password)
                .addBodyParameter("user_name", user_name)
                .setPriority(Priority.HIGH)
                .build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {

                if (Functions.resultCheck(MainActivity.this, response)) {
                    try {

                        if (response.has("status") && response.getString("status").equals("1")) {


                            JSONArray successJsonArray = response.getJSONArray("user_log");

                            // Later entries overwrite earlier ones: with two In records, tvInTime
                            // shows the Time of the last one.
                            for (int n = 0; n < successJsonArray.length(); n++) {

                                JSONObject jsonObject = successJsonArray.getJSONObject(n);

                                String InOut = jsonObject.getString("InOut");

                                // Entries whose InOut is neither "In" nor "Out" are ignored.
                                if (InOut.equals("In")) {

                                    tvInTime.setText(jsonObject.getString("Time"));
                                    instatus = true;

                                } else if (InOut.equals("Out")) {
                                    tvOutTime.setText(jsonObject.getString("Time"));

                                    outstatus = true;
                                }
                            }
                        }

                    } catch (JSONException e) {
                        Functions.jsonException(MainActivity.this, e);
                    }
                }


            }

            @Override
            public void onError(ANError error) {
                Functions.networkingError(MainActivity.this, error);
            }
        });
    }

}
