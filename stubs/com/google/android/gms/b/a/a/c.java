// Stand-in for Play services' moment: an activity type and its target.
package com.google.android.gms.b.a.a;

public final class c {
    private final String type;
    private final a target;

    c(String type, a target) {
        this.type = type;
        this.target = target;
    }

    // Test hooks.

    public String getType() {
        return type;
    }

    public a getTarget() {
        return target;
    }
}
