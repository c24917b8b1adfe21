/*
 * Keeps string values in one private SharedPreferences file for the app's session. createDatabase
 * must be called before any other method, since the other methods use the field it sets and it
 * stays null until then.
 */
package com.dalbetix.neelanalyticemporio.Functions;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesDatabase {

    private static final String DATABASE_NAME = "neel_analytic_emporio";
    private final Context context;
    private SharedPreferences sharedPreferences;

    public SharedPreferencesDatabase(Context context) {
        this.context = context;
    }

    public void createDatabase() {
        sharedPreferences = context.getSharedPreferences(DATABASE_NAME, Context.MODE_PRIVATE);
    }

    public void addData(String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background, so
        // a read right after sees the new value.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getData(String key) {
        // A missing key gives "" rather than null, which is how callers tell that no login is
        // saved.
        return sharedPreferences.getString(key, "");
    }

    public void clearData() {
        sharedPreferences.edit().clear().apply();
    }
}
