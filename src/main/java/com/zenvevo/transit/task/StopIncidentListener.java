package com.zenvevo.transit.task;

import com.dalrador.api.client.model.StopAlertList;
import com.zenvevo.transit.model.Station;

/**
 * Handle result of stop incident load.
 */
public interface StopIncidentListener {

    /**
     * A stop incident has been loaded from the API.
     * 
     * @param station the loaded station.
     * @param stopAlertList the loaded stop incident.
     */
    void onStopIncidentLoaded(Station station, StopAlertList stopAlertList);

    /**
     * The stop incident load was cancelled.
     * 
     * @param station the loaded station.
     */
    void onStopIncidentCancelled(Station station);

    /**
     * The stop incident failed to load from the API.
     * 
     * @param station the loaded station.
     */
    void onStopIncidentFailed(Station station);
}
