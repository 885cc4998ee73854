/*
 * Callback that receives a location as a LatLng.
 */
package com.zenvevo.transit.listener;

import com.google.android.gms.maps.model.LatLng;

public interface LocationListener {
    void onLocation(LatLng location);
}
