// Stand-in for Play services' connection result: an error code and an optional resolution.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public class a_2 {
    private final int code;
    private final PendingIntent resolution;

    public a_2(int code, PendingIntent resolution) {
        this.code = code;
        this.resolution = resolution;
    }

    /** Whether there is a resolution to start. */
    public boolean a() {
        return resolution != null;
    }

    /** Starts the resolution for a result. */
    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution != null) {
            activity.startIntentSenderForResult(resolution.getIntentSender(), requestCode, null, 0, 0, 0);
        }
    }

    /** The error code. */
    public int c() {
        return code;
    }
}
