package com.zenvevo.transit.task;

import com.dalrador.api.client.model.LineIncidentList;

/**
 * Handle result of line incident load.
 */
public interface LineIncidentListener {

    /**
     * A line incident has been loaded from the API.
     * 
     * @param lineIncidentList the loaded line incident.
     */
    void onLineIncidentLoaded(LineIncidentList lineIncidentList);

    /**
     * The line incident load was cancelled.
     */
    void onLineIncidentCancelled();

    /**
     * The line incident failed to load from the API.
     */
    void onLineIncidentFailed();
}
