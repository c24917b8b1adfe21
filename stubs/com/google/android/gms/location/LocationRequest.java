/* Stand-in for Play services' LocationRequest (see LocationServices). */
package com.google.android.gms.location;

import android.location.LocationManager;

public class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;
    private int priority;
    private long interval;

    /**
     * Returns void, where Play services returns the request for chaining.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    // the platform listener has one interval; the fastest one is taken and not used
    public void setFastestInterval(long fastestInterval) {
    }

    long getInterval() {
        return interval;
    }

    // high accuracy from GPS, else from the network
    String getProvider() {
        return priority == PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }
}
