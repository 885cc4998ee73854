// Stand-in for Play services' availability check: reports the status a test sets, and makes a
// plain error dialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class f {
    /** Test hook: the status a(Context) reports; 0 means available. */
    public static int status = 0;

    private f() {
    }

    public static int a(Context context) {
        return status;
    }

    /** The error dialog for a code, or null when the code is 0. */
    public static Dialog a(int code, Activity activity, int requestCode) {
        if (code == 0) {
            return null;
        }
        // The dialog shows only a message, and requestCode is ignored, unlike Play services, whose
        // dialog offers a button that starts the fix for that request code.
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services error " + code)
                .create();
    }
}
