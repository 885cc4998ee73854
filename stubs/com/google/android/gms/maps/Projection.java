// Stand-in for the Maps renderer's projection: works out the visible region from the camera
// target and zoom in Web Mercator (tilt and bearing are ignored).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private static final double MAX_LATITUDE = 85.05112878;

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public VisibleRegion a() {
        // The world here is 256 view pixels wide at zoom 0, while Maps makes it 256 dp wide, so on
        // screens denser than mdpi the stub's region comes out wider than the real one.
        double degreesPerPixel = 360.0 / (256.0 * Math.pow(2.0, camera.c_3));
        double halfWidth = width / 2.0 * degreesPerPixel;
        double halfHeight = height / 2.0 * degreesPerPixel;

        double centreY = mercatorY(camera.target.latitude);
        double south = latitude(centreY - halfHeight);
        double north = latitude(centreY + halfHeight);

        double west;
        double east;
        if (halfWidth >= 180.0) {
            west = -180.0;
            east = 180.0;
        } else {
            west = wrap(camera.target.longitude - halfWidth);
            east = wrap(camera.target.longitude + halfWidth);
        }
        return new VisibleRegion(new LatLngBounds(new LatLng(south, west), new LatLng(north, east)));
    }

    /** Latitude to the Mercator y axis, in degree units so it scales like longitude. */
    private static double mercatorY(double latitude) {
        double clamped = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + Math.toRadians(clamped) / 2)));
    }

    private static double latitude(double mercatorY) {
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(Math.toRadians(mercatorY))) - Math.PI / 2);
        return Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, lat));
    }

    private static double wrap(double longitude) {
        if (longitude < -180.0) {
            return longitude + 360.0;
        }
        if (longitude > 180.0) {
            return longitude - 360.0;
        }
        return longitude;
    }
}
