/*
 * Runnable that starts a SearchStopsTask for stops around one location and records that location
 * as MainActivity.lastSearchTarget. cancel works before or after run: before, it sets a flag so
 * run does nothing; after, it clears the task's listener and cancels the task.
 */
package com.zenvevo.transit;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.zenvevo.transit.geo.GeoPoint;
import com.zenvevo.transit.task.SearchListener;
import com.zenvevo.transit.task.SearchStopsTask;

class NearbyLookupTask implements Runnable {

    private final SearchListener callback;
    private final Context context;
    private SearchStopsTask task;
    /**
     * Set only when cancel is called before run has created the task.
     */
    private boolean cancelled = false;
    private final LatLng location;

    NearbyLookupTask(Context context, SearchListener callback, LatLng location) {
        this.location = location;
        this.context = context;
        this.callback = callback;
    }

    public void cancel() {
        if (task != null) {
            task.setListener(null);
            task.cancel(true);
        } else {
            cancelled = true;
        }
    }

    @Override
    public void run() {
        if (!cancelled) {
            // The application context is passed rather than the given context.
            task = new SearchStopsTask(context.getApplicationContext(), callback);
            task.setLocation(new GeoPoint(location.latitude, location.longitude));
            task.execute();
            // Recorded only when the search was actually started.
            MainActivity.lastSearchTarget = location;
        }
    }
}
