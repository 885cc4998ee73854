// Stand-in for Play services' deep-link helper: reads the deep-link id from an intent.
package com.google.android.gms.b;

import android.content.Intent;

public final class c {
    private c() {
    }

    public static String a(Intent intent) {
        return intent.getStringExtra("deepLinkId");
    }
}
