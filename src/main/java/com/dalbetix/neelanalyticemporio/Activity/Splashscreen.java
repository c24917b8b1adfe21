/*
 * Timed launch screen: after time_out (2000 ms) it opens MainActivity if the stored login flag
 * equals "success", otherwise LoginActivity, and then finishes itself.
 */
package com.dalbetix.neelanalyticemporio.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbetix.neelanalyticemporio.Functions.Config;
import com.dalbetix.neelanalyticemporio.Functions.SharedPreferencesDatabase;
import com.dalbetix.neelanalyticemporio.R;

public class Splashscreen extends AppCompatActivity {

    //This is our splash time out
    private static int time_out = 2000;
    private SharedPreferencesDatabase sharedPreferencesDatabase;
    private String loginstatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splashscreen);


        sharedPreferencesDatabase = new SharedPreferencesDatabase(Splashscreen.this);
        sharedPreferencesDatabase.createDatabase();
        if (sharedPreferencesDatabase != null) {
            // The flag is read once, so the runnable below acts on the value at creation time.
            loginstatus = sharedPreferencesDatabase.getData(Config.LOGIN_SUCCESS);

        }
        //This method is used so that your splash activity can cover the entire screen.

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //a handler which is trigger
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loginstatus.equals("success")) {
                    Intent in = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(Splashscreen.this, LoginActivity.class);
                    startActivity(in);
                    finish();
                }
            }
        }, time_out);

    }
}
