// Stand-in for the Maps renderer's info-window-click listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

public interface k {
    void onInfoWindowClick(Marker marker);
}
