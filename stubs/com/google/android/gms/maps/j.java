// Stand-in for the Maps renderer's marker-click listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

public interface j {
    /** Returns true when the click is handled. */
    boolean onMarkerClick(Marker marker);
}
