package com.zenvevo.transit.task;

import com.zenvevo.transit.model.Station;

import java.util.List;

/**
 * Handle result of station load.
 */
public interface StationsListener {

    /**
     * Stations have been loaded.
     * 
     * @param stations the loaded stations
     */
    void onStationsLoaded(List<Station> stations);

    /**
     * Loading was cancelled.
     */
    void onStationsCancelled();
}
