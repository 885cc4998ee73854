// Stand-in for the Maps renderer's UI settings: keeps the two flags the app sets; draws nothing.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean first;
    private boolean second;

    UiSettings() {
    }

    public void a(boolean enabled) {
        first = enabled;
    }

    public void b(boolean enabled) {
        second = enabled;
    }
}
