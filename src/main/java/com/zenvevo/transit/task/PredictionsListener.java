package com.zenvevo.transit.task;

import com.dalrador.api.client.model.RouteScheduleList;
import com.zenvevo.transit.model.Station;

/**
 * Handle result of predictions load.
 */
public interface PredictionsListener {

    /**
     * Route schedules has been loaded from the API.
     * 
     * @param station the loaded station.
     * @param routeScheduleList the loaded route schedules.
     */
    void onPredictionsLoaded(Station station, RouteScheduleList routeScheduleList);

    /**
     * Predictions load was cancelled.
     * 
     * @param station the loaded station.
     */
    void onPredictionsCancelled(Station station);

    /**
     * Predictions failed to load from the API.
     * 
     * @param station the loaded station.
     */
    void onPredictionsFailed(Station station);
}
