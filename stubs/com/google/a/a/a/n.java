// Stand-in for the analytics tracker: one instance; activity start and stop are not recorded.
package com.google.a.a.a;

import android.app.Activity;

public final class n {
    private static final n INSTANCE = new n();

    private n() {
    }

    public static n a() {
        return INSTANCE;
    }

    /** Activity started. */
    public void a(Activity activity) {
    }

    /** Activity stopped. */
    public void b(Activity activity) {
    }
}
