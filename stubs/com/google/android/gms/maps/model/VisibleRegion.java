// Stand-in for the Maps renderer's visible region: only the bounds the app reads.
package com.google.android.gms.maps.model;

public final class VisibleRegion {
    public final LatLngBounds f;

    public VisibleRegion(LatLngBounds bounds) {
        this.f = bounds;
    }
}
