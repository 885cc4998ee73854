/*
 * Callbacks for one stop's schedule predictions: a cache entry with a stale flag, plus start and
 * end signals.
 */
package com.zenvevo.transit.data;

import com.dalrador.api.client.model.RouteScheduleList;
import com.zenvevo.transit.cache.CacheEntry;
import com.zenvevo.transit.model.Station;

public interface PredictionListener {
    void onPredictionsLoaded(Station stop, CacheEntry<RouteScheduleList> cacheEntry, boolean stale);
    void onPredictionsStarted(Station stop);
    void onPredictionsEnded(Station stop);
}
