// Stand-in for the Maps renderer's camera update: a whole new camera, or a new target with an
// optional zoom that keeps the rest of the current camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(CameraPosition position, LatLng target, Float zoom) {
        this.position = position;
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        if (position != null) {
            return position;
        }
        return new CameraPosition.Builder().target(target)
                .a(zoom != null ? zoom : current.c_3)
                .b(current.d_3)
                .c(current.e)
                .a();
    }
}
