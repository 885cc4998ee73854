/*
 * Base contract for fragments that show stops on a map: subclasses supply stop lookup, tabs,
 * loading state, markers, camera, overlay and stop display, while this class keeps the stop code
 * and a flag telling whether the fragment is in the foreground.
 */
package com.zenvevo.transit.fragments;

import android.support.v4.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.zenvevo.transit.listener.LocationListener;
import com.zenvevo.transit.listener.StopListener;
import com.zenvevo.transit.model.Station;

import java.util.List;

public abstract class AbstractStopFragment extends Fragment {
    protected String stopCode;
    protected boolean resumed = false;

    public boolean isInForeground() {
        return resumed;
    }

    public abstract Station getStop();

    public abstract void selectTab(int index);

    public abstract void showLoading();

    public abstract boolean isLoading();

    public abstract void addMarkers(LocationListener listener);

    public abstract void moveCamera(LatLng pos, boolean animate);

    public abstract void addOverlay(StopListener listener);

    public abstract void showAt(LatLng pos);

    public abstract void showStop(Station stop, boolean load);

    public abstract void showStops(List<Station> stops);

    public abstract void addStops(List<Station> stops);

    public void setStopCode(String stopsCode) {
        this.stopCode = stopsCode;
    }

    @Override
    public void b_() {
        super.b_();
        // The flag is cleared after super.b_() runs and set again after super.c() runs;
        // isInForeground reports it.
        resumed = false;
    }

    @Override
    public void c() {
        super.c();
        resumed = true;
    }
}
