// Stand-in for the Maps renderer's camera-change listener.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public interface h {
    void onCameraChange(CameraPosition position);
}
