/*
 * Notified after fresh line incident data has been stored in the cache.
 */
package com.zenvevo.transit.data;

public interface LineIncidentListener {
    void onLineIncidentsUpdated();
}
