/*
 * Collects a user name and password and posts them to the login endpoint. On status "1" it stores
 * the returned user id, outlet, name and role, plus the typed credentials, in
 * SharedPreferencesDatabase, then opens MainActivity and finishes. ActivityStock reads these keys,
 * so they are written before MainActivity starts. Internet and location permissions are requested
 * once in onCreate, and the code does not wait for the answer.
 */
package com.dalbetix.neelanalyticemporio.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.textfield.TextInputLayout;
import com.dalbetix.neelanalyticemporio.Functions.Config;
import com.dalbetix.neelanalyticemporio.Functions.Functions;
import com.dalbetix.neelanalyticemporio.Functions.SharedPreferencesDatabase;
import com.dalbetix.neelanalyticemporio.R;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    private RelativeLayout rlLoginScreen;
    private ProgressBar loginProgress;
    private LinearLayout login;
    private TextView projectName;
    private ScrollView loginForm;
    private TextInputLayout unameLoginTextInput;
    private EditText etUnameActivityLogin;
    private EditText etPasswordActivityLogin;
    private Button btnLoginActivityLogin;
    private ProgressBar pbLogin;
    private SharedPreferencesDatabase sharedPreferencesDatabase;
    /**
     * checkPermissions checks these one by one and requests only the ones not yet granted.
     */
    private String[] permissions = {
            android.Manifest.permission.INTERNET,
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION,
                  };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();

        // The return value is ignored, so the login form works whether or not the permissions are
        // granted.
        checkPermissions();
        // Created here so that the success path in getLogin can write to it.
        sharedPreferencesDatabase = new SharedPreferencesDatabase(this);
        sharedPreferencesDatabase.createDatabase();

        btnLoginActivityLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = etUnameActivityLogin.getText().toString();
                String password = etPasswordActivityLogin.getText().toString();
                // Empty fields are rejected locally with a toast, the user name first, so no
                // request is sent. Whitespace-only input has a length above zero and passes this
                // check.
                if (TextUtils.isEmpty(username)) {
                    Toasty.error(LoginActivity.this, "Please Enter Username", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toasty.error(LoginActivity.this, "Please Enter password", Toast.LENGTH_LONG).show();
                } else {
                    getLogin(username, password);
                }
            }
        });

    }

    private void initView() {
        rlLoginScreen = findViewById(R.id.rl_login_screen);
        loginProgress = findViewById(R.id.login_progress);
        loginForm = findViewById(R.id.login_form);
        login = findViewById(R.id.login);
        projectName = findViewById(R.id.project_name);
        unameLoginTextInput = findViewById(R.id.uname_login_text_input);
        etUnameActivityLogin = findViewById(R.id.et_uname_Activity_login);
        etPasswordActivityLogin = findViewById(R.id.et_password_Activity_login);
        btnLoginActivityLogin = findViewById(R.id.btn_login_Activity_login);
        pbLogin = findViewById(R.id.pb_login);

    }

    /**
     * Hides the login button while the request runs so it cannot be sent twice. Both callbacks
     * bring it back.
     */
    public void getLogin(String username, String password) {
        btnVisiblity(false, pbLogin, btnLoginActivityLogin);

        AndroidNetworking.post(Config.login)
                .addBodyParameter("user_password", password)
                .addBodyParameter("user_name", username)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Fields are read only when resultCheck accepts the response. A status
                        // other than "1" stores nothing and only restores the button.
                        if (Functions.resultCheck(LoginActivity.this, response)) {
                            try {
                                if (response.has("status") && response.getString("status").equals("1")) {

                                    // All four getString calls run before anything is stored, so a
                                    // missing key throws before any preference is written.
                                    String getUserid = response.getString("user_id");
                                    String getUseroutlet = response.getString("user_outlet");
                                    String getusername = response.getString("user_name");
                                    String getuserrole = response.getString("user_role");
                                    Toasty.success(LoginActivity.this, "Login SuccessFully", Toast.LENGTH_SHORT).show();
                                    sharedPreferencesDatabase.addData(Config.LOGIN_UID, getUserid);
                                    sharedPreferencesDatabase.addData(Config.LOGIN_OUTLET, getUseroutlet);
                                    sharedPreferencesDatabase.addData(Config.LOGIN_NAME, getusername);
                                    sharedPreferencesDatabase.addData(Config.LOGIN_ROLE, getuserrole);
                                    // LOGIN_SUCCESS marks a completed login. The typed username
                                    // and password are stored next to the values the server
                                    // returned.
                                    sharedPreferencesDatabase.addData(Config.LOGIN_SUCCESS, "success");
                                    sharedPreferencesDatabase.addData(Config.LOGIN_USERNAME, username);
                                    sharedPreferencesDatabase.addData(Config.LOGIN_PASSWORD, password);

                                    // finish removes the login screen, so pressing back in
                                    // MainActivity does not return here.
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();

                                }
                            } catch (JSONException e) {
                                Functions.jsonException(LoginActivity.this, e);
                            }
                        }
                        // This runs even after finish() and restores the button on the finishing
                        // activity.
                        btnVisiblity(true, pbLogin, btnLoginActivityLogin);

                    }

                    @Override
                    public void onError(ANError anError) {
                        Functions.networkingError(LoginActivity.this, anError);
                        btnVisiblity(true, pbLogin, btnLoginActivityLogin);

                    }
                });
    }

    /**
     * true shows the button and hides the bar. false makes the button INVISIBLE, which keeps its
     * space, and shows the bar.
     */
    public static void btnVisiblity(boolean visibility, ProgressBar pb, Button btn) {
        if (visibility) {
            btn.setVisibility(View.VISIBLE);
            pb.setVisibility(View.GONE);
        } else {
            btn.setVisibility(View.INVISIBLE);
            pb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when every listed permission is already granted. Otherwise it requests the
     * missing ones with request code 100 and returns false at once, without waiting for the user's
     * choice.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        // For example, if only INTERNET is granted, the two location permissions are collected and
        // requested together in one call.
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(this, p);

            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 100);
            return false;
        }
        return true;
    }


}
