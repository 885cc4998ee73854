/*
 * Callbacks for one station's bike data: a cache entry with a stale flag, plus start and end
 * signals.
 */
package com.zenvevo.transit.data;

import com.dalrador.api.client.model.BikeStop;
import com.zenvevo.transit.cache.CacheEntry;
import com.zenvevo.transit.model.Station;

public interface BikeListener {
    void onBikesLoaded(Station stop, CacheEntry<BikeStop> cacheEntry, boolean stale);
    void onBikesStarted(Station stop);
    void onBikesEnded(Station stop);
}
