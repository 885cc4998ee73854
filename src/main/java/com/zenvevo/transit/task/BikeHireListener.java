package com.zenvevo.transit.task;

import com.dalrador.api.client.model.BikeStop;
import com.zenvevo.transit.model.Station;

/**
 * Handle result of bike hire update.
 */
public interface BikeHireListener {

    /**
     * Bike hire data has been loaded from the API.
     * 
     * @param station the station load was requested for.
     * @param bikeStop the loaded bike station.
     */
    void onBikeHireLoaded(Station station, BikeStop bikeStop);

    /**
     * The bike hire load was cancelled.
     * 
     * @param station the station load was requested for.
     */
    void onBikeHireCancelled(Station station);

    /**
     * The bike hire data failed to load from the API.
     * 
     * @param station the station load was requested for.
     */
    void onBikeHireFailed(Station station);
}
