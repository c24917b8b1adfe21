/*
 * Gathers helpers used across the activities: showing server, JSON and network errors as toasts,
 * signing out, setting up the toolbar and a RecyclerView, and hiding the keyboard. Each is static
 * and acts only on what it is given.
 */
package com.dalbetix.neelanalyticemporio.Functions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.dalbetix.neelanalyticemporio.Activity.LoginActivity;

import es.dmoral.toasty.Toasty;

import org.json.JSONException;
import org.json.JSONObject;

public class Functions {

    // false, with the server's message shown, when the server answered status "0"
    public static boolean resultCheck(Context context, JSONObject response) {
        // Only the exact string "0" means failure; a missing status gives "" from optString, so
        // the response counts as a success.
        if (response.optString("status").equals("0")) {
            Toasty.error(context, response.optString("message"), Toast.LENGTH_SHORT, true).show();
            return false;
        }
        return true;
    }

    public static void jsonException(Context context, JSONException e) {
        Toasty.error(context, e.getMessage(), Toast.LENGTH_SHORT, true).show();
    }

    public static void networkingError(Context context, ANError anError) {
        // A connection error gets a fixed message; any other error shows its detail as given.
        if (TextUtils.equals(anError.getErrorDetail(), "connectionError")) {
            Toasty.error(context, "No Internet Connection", Toast.LENGTH_SHORT, true).show();
        } else {
            Toasty.error(context, anError.getErrorDetail(), Toast.LENGTH_SHORT, true).show();
        }
    }

    /**
     * Clears the whole preference store, not just the login keys, then opens LoginActivity and
     * finishes the current activity so back does not return to it. The store must have been
     * created before this is called.
     */
    public static void exitApp(Activity activity, SharedPreferencesDatabase sharedPreferencesDatabase) {
        sharedPreferencesDatabase.clearData();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    public static void setToolBar(final AppCompatActivity activity, Toolbar toolbar, String title, boolean back) {
        // getSupportActionBar is non-null only after setSupportActionBar, so these two steps must
        // stay in this order.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setTitle(title);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(back);
        if (back) {
            // With back on, the navigation button closes the activity instead of going to a parent
            // screen.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            });
        }
    }

    // a list when linear, else a grid of two columns
    public static void setDatatoRecyclerViewa(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter, Context context, boolean linear) {
        recyclerView.setLayoutManager(linear ? new LinearLayoutManager(context) : new GridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
    }

    public static void hideKeyboardFrom(Context context, View view) {
        // Hiding needs the window token of a view in the focused window; a view not attached to a
        // window has no token to hide with.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
