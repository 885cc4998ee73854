// Stand-in for Play services' sign-in (Google+) client: connects on the main looper, or fails
// with the code a test sets, and keeps written moments in memory.
package com.google.android.gms.b;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    /** Test hook: 0 lets b() connect; any other value is the error code it fails with. */
    public static int failWith = 0;

    /** Test hook: the moments written, oldest first. */
    public final List<com.google.android.gms.b.a.a.c> moments = new ArrayList<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final com.google.android.gms.common.c callbacks;
    private final com.google.android.gms.common.d failedListener;
    private com.google.android.gms.b.a.b.a person;
    private boolean connected;

    public a_2(Context context, com.google.android.gms.common.c callbacks,
            com.google.android.gms.common.d failedListener) {
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }

    /** Connects. */
    public void b() {
        final int code = failWith;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    connected = true;
                    person = new com.google.android.gms.b.a.b.a();
                    callbacks.a((Bundle) null);
                } else {
                    // Failures carry no resolution, so the result's a() is always false, unlike
                    // Play services, which attaches one for codes such as SIGN_IN_REQUIRED.
                    failedListener.a(new com.google.android.gms.common.a_2(code, null));
                }
            }
        });
    }

    /** Disconnects; a connect still pending does nothing. */
    public void d() {
        mainHandler.removeCallbacksAndMessages(null);
        connected = false;
        person = null;
    }

    /** Whether connected. */
    public boolean c() {
        return connected;
    }

    /** The signed-in person, or null when not connected. */
    public com.google.android.gms.b.a.b.a a() {
        return connected ? person : null;
    }

    /** Writes a moment. */
    public void a(com.google.android.gms.b.a.a.c moment) {
        if (!connected) {
            throw new IllegalStateException("Not connected");
        }
        moments.add(moment);
    }
}
