/*
 * Holds state for the whole app. onCreate initialises AppPreferences. setDatabase records the
 * latest receiver and either posts DataUpdateTask, when the copy is done, or starts
 * DatabaseCopyTask the first time only. getCache builds the HeadingTracker lazily.
 */
package com.zenvevo.transit;

import android.app.Application;
import android.os.Handler;

import com.zenvevo.transit.data.HeadingTracker;
import com.zenvevo.transit.database.Lifecycle;

/**
 * Sets up the preferences and the shared HeadingTracker, and copies the bundled stop database once,
 * telling the activity last handed in through setDatabase.
 */
public class TransitApplication extends Application {
    /**
     * Replaced on every setDatabase call, so only the most recent activity is told when the data
     * arrives.
     */
    Lifecycle database;
    boolean ready = false;
    /**
     * Set before the copy starts, so a second setDatabase call during the copy does not start
     * another one.
     */
    boolean loading = false;
    private HeadingTracker cache;

    @Override
    public void onCreate() {
        super.onCreate();
        AppPreferences.getInstance().init(this);
    }

    /**
     * Starts the copy the first time; once it is done, the activity hears of the data on the next
     * loop.
     */
    public void setDatabase(Lifecycle database) {
        this.database = database;
        if (ready) {
            // The notice is posted rather than run at once, so it reaches the activity after its
            // own setDatabase call has returned.
            new Handler().post(new DataUpdateTask(this));
        } else if (!loading) {
            loading = true;
            new DatabaseCopyTask(this).execute();
        }
    }

    /**
     * Made on first use, when the first activity starts, so the sensors are looked up then.
     */
    public HeadingTracker getCache() {
        if (cache == null) {
            cache = new HeadingTracker(this);
        }
        return cache;
    }
}
