/* Stand-in for Play services' LocationCallback (see LocationServices); it takes the platform's updates. */
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationListener;

public abstract class LocationCallback implements LocationListener {
    /**
     * Abstract here, where Play services gives an empty default.
     */
    public abstract void onLocationResult(LocationResult locationResult);

    @Override
    public void onLocationChanged(Location location) {
        onLocationResult(new LocationResult(location));
    }
}
