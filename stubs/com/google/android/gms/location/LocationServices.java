/*
 * Stand-in for Google Play services' location API, which needs the Play services app that the
 * host lacks: only the members this app calls, handed on to the platform LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
