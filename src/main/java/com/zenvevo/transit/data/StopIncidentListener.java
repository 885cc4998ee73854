/*
 * Callbacks for one stop's alerts: a cache entry with a stale flag, plus start and end signals for
 * that stop.
 */
package com.zenvevo.transit.data;

import com.dalrador.api.client.model.StopAlertList;
import com.zenvevo.transit.cache.CacheEntry;
import com.zenvevo.transit.model.Station;

public interface StopIncidentListener {
    void onStopIncidentLoaded(Station stop, CacheEntry<StopAlertList> cacheEntry, boolean stale);
    void onStopIncidentStarted(Station stop);
    void onStopIncidentEnded(Station stop);
}
