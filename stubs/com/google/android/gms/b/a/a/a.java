// Stand-in for Play services' item scope: the shared target, by its URL.
package com.google.android.gms.b.a.a;

public final class a {
    private final String url;

    a(String url) {
        this.url = url;
    }

    // Test hook.
    public String getUrl() {
        return url;
    }
}
