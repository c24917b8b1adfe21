/* Stand-in for Play services' LocationResult (see LocationServices). */
package com.google.android.gms.location;

import android.location.Location;

public class LocationResult {

    /**
     * One fix, where Play services may batch several.
     */
    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
