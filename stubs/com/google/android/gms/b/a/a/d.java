// Stand-in for Play services' moment builder.
package com.google.android.gms.b.a.a;

public final class d {
    private String type;
    private a target;

    /** The moment's type. */
    public d a(String type) {
        this.type = type;
        return this;
    }

    /** The moment's target. */
    public d a(a target) {
        this.target = target;
        return this;
    }

    /** Builds the moment. */
    public c a() {
        return new c(type, target);
    }
}
