package com.zenvevo.transit.task;

import com.zenvevo.transit.model.Station;

import java.util.List;

/**
 * Handle results of searching for stops.
 */
public interface SearchListener {

    /**
     * Stops have been found matching the search query.
     * 
     * @param stations found matching stops.
     */
    void onStopsFound(List<Station> stations);

    /**
     * Search was cancelled.
     */
    void onSearchCancelled();
}
