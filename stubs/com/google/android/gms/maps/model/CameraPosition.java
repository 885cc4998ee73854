// Stand-in for the Maps renderer's camera position: target, zoom (c_3), tilt (d_3), bearing (e).
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float c_3;
    public final float d_3;
    public final float e;

    /**
     * Nothing is checked or normalized here, unlike Maps, which rejects a null target or a tilt
     * outside 0 to 90 and wraps the bearing into 0 to 360.
     */
    private CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.c_3 = zoom;
        this.d_3 = tilt;
        this.e = bearing;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom;
        private float tilt;
        private float bearing;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        /** Zoom. */
        public Builder a(float zoom) {
            this.zoom = zoom;
            return this;
        }

        /** Tilt. */
        public Builder b(float tilt) {
            this.tilt = tilt;
            return this;
        }

        /** Bearing. */
        public Builder c(float bearing) {
            this.bearing = bearing;
            return this;
        }

        /** Builds the position. */
        public CameraPosition a() {
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}
