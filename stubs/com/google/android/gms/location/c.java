// Stand-in for Play services' location client: hands on to the framework LocationManager.
// Connecting always succeeds, reported on the main looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class c {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final LocationManager locationManager;
    private final com.google.android.gms.common.c callbacks;
    private LocationListener forwarder;

    public c(Context context, com.google.android.gms.common.c callbacks,
            com.google.android.gms.common.d failedListener) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.callbacks = callbacks;
    }

    /** Connects. */
    public void b() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callbacks.a((Bundle) null);
            }
        });
    }

    /** Disconnects: drops a pending connect and any location updates. */
    public void c() {
        mainHandler.removeCallbacksAndMessages(null);
        if (forwarder != null) {
            locationManager.removeUpdates(forwarder);
            forwarder = null;
        }
    }

    /** The newest last-known fix from GPS or network, or null. */
    public Location a() {
        Location gps = lastKnown(LocationManager.GPS_PROVIDER);
        Location network = lastKnown(LocationManager.NETWORK_PROVIDER);
        if (gps == null) {
            return network;
        }
        if (network == null) {
            return gps;
        }
        return network.getTime() > gps.getTime() ? network : gps;
    }

    /** Requests GPS updates at the request's interval, forwarding each fix to the listener. */
    public void a(LocationRequest request, final d listener) {
        if (forwarder != null) {
            locationManager.removeUpdates(forwarder);
        }
        forwarder = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.a(location);
            }
        };
        try {
            // Priority and fastest interval are ignored, and fixes come from GPS alone, unlike
            // Play services, which fuses providers according to priority.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f,
                    forwarder, Looper.getMainLooper());
        } catch (SecurityException e) {
            forwarder = null;
        }
    }

    private Location lastKnown(String provider) {
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (SecurityException e) {
            return null;
        }
    }
}
