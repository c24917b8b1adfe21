/* Stand-in for Play services' SettingsClient (see LocationServices). */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

public class SettingsClient {

    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    // true when the provider of every request is switched on
    public boolean checkLocationSettings(LocationSettingsRequest request) {
        // Answers at once, where Play services returns a Task.
        for (LocationRequest locationRequest : request.requests) {
            if (!locationManager.isProviderEnabled(locationRequest.getProvider())) {
                return false;
            }
        }
        return true;
    }
}
