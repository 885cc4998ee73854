// Stand-in for the Maps renderer's map-click listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public interface i {
    void onMapClick(LatLng point);
}
