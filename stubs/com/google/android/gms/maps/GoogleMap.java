// Stand-in for the Maps renderer's map object: keeps markers and the camera in memory; draws
// nothing. Camera changes apply at once and report to the camera listener on the main looper.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    private static final int DEFAULT_WIDTH = 320;
    private static final int DEFAULT_HEIGHT = 470;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).a(2f).a();
    private int nextMarkerId;
    private boolean myLocationEnabled;
    private h cameraListener;
    private i mapClickListener;
    private j markerClickListener;
    private k infoWindowClickListener;

    /** The fragment's view, for the map's size in pixels; set by o. */
    View view;

    GoogleMap() {
    }

    /** Removes every marker. */
    public void c() {
        markers.clear();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, "m" + nextMarkerId++, options);
        markers.add(marker);
        return marker;
    }

    /** Moves the camera. */
    public void a(CameraUpdate update) {
        changeCamera(update);
    }

    /** Animates the camera; here the new camera applies at once, as for a move. */
    public void b(CameraUpdate update) {
        changeCamera(update);
    }

    public CameraPosition b() {
        return camera;
    }

    public UiSettings d() {
        return uiSettings;
    }

    public Projection e() {
        int width = view != null ? view.getWidth() : 0;
        int height = view != null ? view.getHeight() : 0;
        if (width <= 0 || height <= 0) {
            width = DEFAULT_WIDTH;
            height = DEFAULT_HEIGHT;
        }
        return new Projection(camera, width, height);
    }

    /** My-location layer on or off. */
    public void a(boolean enabled) {
        // Only the flag is stored, with no permission check, unlike Maps, which throws
        // SecurityException when location permission is missing.
        myLocationEnabled = enabled;
    }

    public void a(h listener) {
        cameraListener = listener;
    }

    public void a(i listener) {
        mapClickListener = listener;
    }

    public void a(j listener) {
        markerClickListener = listener;
    }

    public void a(k listener) {
        infoWindowClickListener = listener;
    }

    private void changeCamera(CameraUpdate update) {
        // Zoom and tilt are never clamped here, unlike Maps, which keeps zoom within the map's
        // minimum and maximum levels.
        camera = update.applyTo(camera);
        final h listener = cameraListener;
        final CameraPosition position = camera;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCameraChange(position);
                }
            });
        }
    }

    // Test hooks: a user's taps on the map.

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void click(Marker marker) {
        if (markerClickListener != null) {
            // The returned boolean is ignored, so returning false triggers nothing more, unlike
            // Maps, which then opens the info window and centres the camera on the marker.
            markerClickListener.onMarkerClick(marker);
        }
    }

    public void clickInfoWindow(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    public void click(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }
}
