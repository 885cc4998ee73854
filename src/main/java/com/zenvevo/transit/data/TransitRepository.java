/*
 * Single shared source of transit data. Each refresh method passes any cached predictions, stop
 * alerts or bike data straight to the registered listeners, flagged stale when the entry's
 * interval has run out. When the entry is stale or missing, it also starts an AsyncTask on the
 * thread pool that fetches through the TransitClient. Tasks call back into this object, which
 * wraps the result in a CacheEntry, stores it under a per-station key and passes it to the
 * matching listener list with stale false. Line incidents are read through lookupLineIncident
 * instead, which answers from the cache and keeps at most one fetch running.
 */
package com.zenvevo.transit.data;

import android.os.AsyncTask;

import com.dalrador.api.client.TransitClient;
import com.dalrador.api.client.TransitClientBuilder;
import com.dalrador.api.client.model.BikeStop;
import com.dalrador.api.client.model.LineIncident;
import com.dalrador.api.client.model.LineIncidentList;
import com.dalrador.api.client.model.RouteScheduleList;
import com.dalrador.api.client.model.StopAlertList;
import com.zenvevo.transit.cache.CacheEntry;
import com.zenvevo.transit.cache.CacheManager;
import com.zenvevo.transit.model.Mode;
import com.zenvevo.transit.model.Station;
import com.zenvevo.transit.task.BikeHireListener;
import com.zenvevo.transit.task.BikeHireTask;
import com.zenvevo.transit.task.LineIncidentTask;
import com.zenvevo.transit.task.PredictionsListener;
import com.zenvevo.transit.task.PredictionsTask;
import com.zenvevo.transit.task.StopIncidentTask;

import java.util.ArrayList;

public class TransitRepository implements BikeHireListener, com.zenvevo.transit.task.LineIncidentListener, PredictionsListener, com.zenvevo.transit.task.StopIncidentListener {

    private TransitClient api;
    private CacheManager cache;
    private ArrayList<PredictionListener> predictionListeners = new ArrayList<>();
    private ArrayList<BikeListener> bikeListeners = new ArrayList<>();
    private ArrayList<LineIncidentListener> lineListeners = new ArrayList<>();
    private ArrayList<StopIncidentListener> stopListeners = new ArrayList<>();
    /**
     * Non-null while a line incident fetch is running; the loaded, failed and cancelled callbacks
     * each clear it, or no further fetch would start.
     */
    private LineIncidentTask lineFetchTask;

    private static TransitRepository instance;

    private TransitRepository() {
        api = new TransitClientBuilder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(), new com.google.api.client.json.gson.GsonFactory(), null).build();
        cache = CacheManager.getInstance();
    }


    /**
     * Created on the first call and reused afterwards, so the client, the cache handle and the
     * listener lists are shared by every caller.
     */
    public static TransitRepository getInstance() {
        if (instance == null) {
            instance = new TransitRepository();
        }
        return instance;
    }

    private String lineIncidentKey() {
        return "line-incident-list";
    }

    /**
     * Keys combine station index and mode code, so stations that share an index under different
     * modes get separate entries.
     */
    private String predictionKey(Station stop) {
        return "predictions-" + stop.getIndex() + "-" + stop.getMode().getCode();
    }

    private String bikeKey(Station stop) {
        return "bike-" + stop.getIndex() + "-" + stop.getMode().getCode();
    }

    private String stopIncidentKey(Station stop) {
        return "stop-incident" + stop.getIndex() + "-" + stop.getMode().getCode();
    }

    /**
     * Returns the cached incident whose line DTO public id equals lineId, even when it is stale.
     * Returns null if none matches, nothing is cached or the mode is not TUBE. A fetch started
     * here reports back through onLineIncidentLoaded, after which callers can look up again.
     */
    public LineIncident lookupLineIncident(String lineId, Mode mode) {
        LineIncident line = null;
        if (mode == Mode.TUBE) {
            String key = lineIncidentKey();
            CacheEntry<LineIncidentList> cacheEntry = cache.get(key);
            boolean fetchNeeded = true;
            if (cacheEntry != null) {
                LineIncidentList lineIncidentList = cacheEntry.getValue();
                for (LineIncident candidate : lineIncidentList.getItems()) {
                    if (lineId.equals(candidate.getLineDto().getPublicId())) {
                        line = candidate;
                        break;
                    }
                }

                // Stale once interval plus timestamp is reached: an entry stored at 1,000,000 ms
                // with a 120,000 ms interval needs a fetch from 1,120,000 ms on.
                fetchNeeded = (cacheEntry.getInterval() + cacheEntry.getTimestamp()) <= System.currentTimeMillis();
            }
            if (fetchNeeded && lineFetchTask == null) {
                lineFetchTask = new LineIncidentTask(api, mode, this);
                lineFetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        }
        return line;
    }

    @Override
    public void onLineIncidentLoaded(LineIncidentList list) {
        // Cleared before anything else so the next stale lookup can start a new fetch.
        lineFetchTask = null;
        String key = lineIncidentKey();
        // 2 * 60 * 1000L is 120,000 ms and 30 * 60 * 1000L is 1,800,000 ms; both go to CacheEntry
        // with the key and the list.
        CacheEntry<LineIncidentList> cacheEntry = new CacheEntry<>(key, list, 2 * 60 * 1000L, 30 * 60 * 1000L);
        cache.put(key, cacheEntry);
        for (LineIncidentListener listener : lineListeners) {
            listener.onLineIncidentsUpdated();
        }
    }

    public void addBikeListener(BikeListener l) {
        bikeListeners.add(l);
    }

    public void addLineListener(LineIncidentListener l) {
        lineListeners.add(l);
    }

    public void addPredictionListener(PredictionListener l) {
        predictionListeners.add(l);
    }

    public void addStopListener(StopIncidentListener l) {
        stopListeners.add(l);
    }

    /**
     * Listeners first get any cached entry, with stale equal to whether a fetch is about to start;
     * with no entry they hear nothing until the task reports.
     */
    public void refreshPredictions(Station stop) {
        String key = predictionKey(stop);
        CacheEntry<RouteScheduleList> cacheEntry = cache.get(key);
        boolean networkLoad = true;
        if (cacheEntry != null) {
            networkLoad = (cacheEntry.getInterval() + cacheEntry.getTimestamp()) <= System.currentTimeMillis();
            for (PredictionListener l : predictionListeners) {
                l.onPredictionsLoaded(stop,  cacheEntry, networkLoad);
            }
        }
        // No running task is tracked here, so each call made while the entry is missing or stale
        // starts its own PredictionsTask.
        if (networkLoad) {
            PredictionsTask predictionsTask = new PredictionsTask(api, stop, this);
            predictionsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    @Override
    public void onBikeHireLoaded(Station stop, BikeStop bikeStop) {
        String key = bikeKey(stop);
        // 40 * 1000L is 40,000 ms; entries built from a task result always reach listeners with
        // stale false.
        CacheEntry<BikeStop> cacheEntry = new CacheEntry<>(key, bikeStop, 40 * 1000L, 30 * 60 * 1000L);
        cache.put(key, cacheEntry);
        for (BikeListener l : bikeListeners) {
            l.onBikesLoaded(stop, cacheEntry, false);
        }
    }

    @Override
    public void onPredictionsLoaded(Station stop, RouteScheduleList routeScheduleList) {
        String key = predictionKey(stop);
        // 20 * 1000L is 20,000 ms and 20 * 60 * 1000L is 1,200,000 ms, the smallest numbers among
        // the entries built here.
        CacheEntry<RouteScheduleList> cacheEntry = new CacheEntry<>(key, routeScheduleList, 20 * 1000L, 20 * 60* 1000L);
        cache.put(key, cacheEntry);
        for (PredictionListener l : predictionListeners) {
            l.onPredictionsLoaded(stop, cacheEntry, false);
        }
    }

    @Override
    public void onStopIncidentLoaded(Station stop, StopAlertList alerts) {
        String key = stopIncidentKey(stop);
        // These are the same numbers as for line incidents: 120,000 ms and 1,800,000 ms.
        CacheEntry<StopAlertList> cacheEntry = new CacheEntry<>(key, alerts, 2 * 60 * 1000L, 30 * 60 * 1000L);
        cache.put(key, cacheEntry);
        for (StopIncidentListener l : stopListeners) {
            l.onStopIncidentLoaded(stop, cacheEntry, false);
        }

    }

    @Override
    public void onLineIncidentFailed() {
        // Nothing is cached on failure; clearing the task lets the next lookup retry.
        lineFetchTask = null;
    }

    public void removeBikeListener(BikeListener l) {
        bikeListeners.remove(l);
    }

    public void removeLineListener(LineIncidentListener l) {
        lineListeners.remove(l);
    }

    public void removePredictionListener(PredictionListener l) {
        predictionListeners.remove(l);
    }

    public void removeStopListener(StopIncidentListener l) {
        stopListeners.remove(l);
    }

    /**
     * Works like refreshPredictions: cached alerts go to listeners first, and a StopIncidentTask
     * starts when the alerts are missing or stale.
     */
    public void refreshStopIncident(Station stop) {
        String key = stopIncidentKey(stop);
        CacheEntry<StopAlertList> cacheEntry = cache.get(key);
        boolean networkLoad = true;
        if (cacheEntry != null) {
            networkLoad = (cacheEntry.getInterval() + cacheEntry.getTimestamp()) <= System.currentTimeMillis();
            for (StopIncidentListener l : stopListeners) {
                l.onStopIncidentLoaded(stop,  cacheEntry, networkLoad);
            }
        }
        if (networkLoad) {
            StopIncidentTask stopIncidentTask = new StopIncidentTask(api, stop, this);
            stopIncidentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    @Override
    public void onLineIncidentCancelled() {
        lineFetchTask = null;
    }

    /**
     * Same pattern for bike data: a BikeHireTask starts when the cached entry's interval has run
     * out or nothing is cached.
     */
    public void refreshBikes(Station stop) {
        String key = bikeKey(stop);
        CacheEntry<BikeStop> cacheEntry = cache.get(key);
        boolean networkLoad = true;
        if (cacheEntry != null) {
            networkLoad = (cacheEntry.getInterval() + cacheEntry.getTimestamp()) <= System.currentTimeMillis();
            for (BikeListener l : bikeListeners) {
                l.onBikesLoaded(stop,  cacheEntry, networkLoad);
            }
        }
        if (networkLoad) {
            BikeHireTask bikeHireTask = new BikeHireTask(api, stop, this);
            bikeHireTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void onPredictionsCancelled(Station stop) {
        for (PredictionListener l : predictionListeners) {
            l.onPredictionsStarted(stop);
        }
    }

    @Override
    public void onPredictionsFailed(Station stop) {
        // A failed fetch leaves the cache as it was; listeners only receive onPredictionsEnded for
        // the stop.
        for (PredictionListener l : predictionListeners) {
            l.onPredictionsEnded(stop);
        }
    }

    @Override
    public void onStopIncidentCancelled(Station stop) {
        for (StopIncidentListener l : stopListeners) {
            l.onStopIncidentStarted(stop);
        }
    }

    @Override
    public void onStopIncidentFailed(Station stop) {
        for (StopIncidentListener l : stopListeners) {
            l.onStopIncidentEnded(stop);
        }
    }

    @Override
    public void onBikeHireCancelled(Station stop) {
        for (BikeListener l : bikeListeners) {
            l.onBikesStarted(stop);
        }
    }

    @Override
    public void onBikeHireFailed(Station stop) {
        for (BikeListener l : bikeListeners) {
            l.onBikesEnded(stop);
        }
    }
}
