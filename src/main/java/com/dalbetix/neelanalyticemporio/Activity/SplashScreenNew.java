/*
 * Animated launch screen that sends the user to MainActivity when the stored login flag equals
 * "success", and to LoginActivity otherwise. The logo fades in at once; after a 2000 ms delay it
 * slides up, and then the welcome text fades in. Only the end of that second fade triggers
 * navigation, so the wait is the delay plus both animations. The splash finishes itself afterwards
 * so Back does not return to it.
 */
package com.dalbetix.neelanalyticemporio.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbetix.neelanalyticemporio.Functions.Config;
import com.dalbetix.neelanalyticemporio.Functions.SharedPreferencesDatabase;
import com.dalbetix.neelanalyticemporio.R;

public class SplashScreenNew extends AppCompatActivity {
    ImageView iv_logo_splash3;
    Animation fade_in, slide_up;
    TextView tv_welcome;
    private boolean anim = false;
    private boolean Profession = false;
    private boolean Categories = false;
    private boolean Current_location = false;
    private boolean Speciality = false;
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private static final int PERMISSION_REQUEST_CODE = 200;
    private String loginstatus = "";
    private SharedPreferencesDatabase sharedPreferencesDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);


        // setStatusBarColor and the system-bar flags exist from API 21, so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getApplicationContext().getResources().getColor(R.color.colorPrimaryDark));

        }
        sharedPreferencesDatabase = new SharedPreferencesDatabase(SplashScreenNew.this);
        sharedPreferencesDatabase.createDatabase();
        if (sharedPreferencesDatabase != null) {
            // The flag is read once here, so later changes are not seen by this screen.
            loginstatus = sharedPreferencesDatabase.getData(Config.LOGIN_SUCCESS);

        }


        iv_logo_splash3 = findViewById(R.id.iv_logo_splash3);

        tv_welcome = findViewById(R.id.tv_welcome);


        // The same fade_in object is used both for the logo and, later, for the welcome text.
        fade_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);

        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);


        // No listener is attached to fade_in yet, so this first fade does not navigate.
        iv_logo_splash3.startAnimation(fade_in);

        IntentHandler();
    }


    public void IntentHandler() {

        // The no-argument Handler binds to the looper of the calling main thread, so run() and the
        // view changes in it happen on the UI thread.
        new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer. This will be useful when you
             * want to show case your app logo / company
             */
            @Override
            public void run() {

                iv_logo_splash3.startAnimation(slide_up);
                slide_up.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        tv_welcome.setVisibility(View.VISIBLE);
                        tv_welcome.startAnimation(fade_in);
                        // The listener goes on the shared fade_in, whose run on the logo has
                        // already ended, so only the text's fade reaches this callback.
                        fade_in.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                anim = true;

                                // Any value other than "success", including an empty string, leads
                                // to the login screen.
                                if (loginstatus.equals("success")) {
                                    Intent in = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(in);
                                    // finish removes the splash from the back stack.
                                    finish();
                                } else {
                                    Intent in = new Intent(SplashScreenNew.this, LoginActivity.class);
                                    startActivity(in);
                                    finish();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }
        }, 2000L);
    }

}
