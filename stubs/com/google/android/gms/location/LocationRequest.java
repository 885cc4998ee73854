// Stand-in for Play services' location request: priority and intervals.
package com.google.android.gms.location;

public final class LocationRequest {
    private int priority;
    long interval;
    private long fastestInterval;

    private LocationRequest() {
    }

    /** Creates a request. */
    public static LocationRequest a() {
        // Priority and intervals start at zero here, unlike Play services, where they default to
        // balanced power and a one-hour interval.
        return new LocationRequest();
    }

    /** Priority. */
    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }

    /** Interval in milliseconds. */
    public LocationRequest a(long millis) {
        this.interval = millis;
        return this;
    }

    /** Fastest interval in milliseconds. */
    public LocationRequest b(long millis) {
        this.fastestInterval = millis;
        return this;
    }
}
