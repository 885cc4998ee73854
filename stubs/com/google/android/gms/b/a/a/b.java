// Stand-in for Play services' item scope builder.
package com.google.android.gms.b.a.a;

public final class b {
    private String url;

    /** The target's URL. */
    public b a(String url) {
        this.url = url;
        return this;
    }

    /** Builds the item scope. */
    public a a() {
        return new a(url);
    }
}
