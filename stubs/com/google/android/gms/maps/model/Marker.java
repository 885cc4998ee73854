// Stand-in for the Maps renderer's marker: an entry in its map's in-memory marker list.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Marker> owner;
    private final String id;
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker; owner is the map's marker list. */
    public Marker(List<Marker> owner, String id, MarkerOptions options) {
        this.owner = owner;
        this.id = id;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    /** Removes the marker from its map. */
    public void a() {
        owner.remove(this);
    }

    /** The marker's id, unique within its map. */
    public String b() {
        return id;
    }

    /** Shows the info window. */
    public void c() {
        // Only records the call in a flag; the Maps SDK draws the info window on the map.
        infoWindowShown = true;
    }

    // Test hooks.

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
