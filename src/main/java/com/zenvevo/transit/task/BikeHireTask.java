/*
 * Runs one bike-stop lookup off the main thread and reports the outcome to an optional listener on
 * the main thread. The background step queries the client by the station's name. The outcome then
 * takes one of three paths: loaded, failed when nothing came back, or cancelled.
 */
package com.zenvevo.transit.task;

import android.os.AsyncTask;
import android.util.Log;

import com.dalrador.api.client.TransitClient;
import com.dalrador.api.client.model.BikeStop;
import com.zenvevo.transit.model.Station;

import java.io.IOException;

/**
 * Fetches bike stop availability.
 */
public class BikeHireTask extends AsyncTask<Void, Void, BikeStop> {

    private TransitClient api;

    private Station station;

    private BikeHireListener listener;

    public BikeHireTask(TransitClient api, Station station, BikeHireListener listener) {
        this.api = api;
        this.station = station;
        this.listener = listener;
    }

    /**
     * Returns null both when the task is cancelled before the request and when the request throws
     * IOException, which is logged; other exceptions are not caught.
     */
    protected BikeStop fetchBikeHire(Void... params) {
        try {
            if (!isCancelled()) {
                return api.bikes().get(station.getName()).execute();
            }
        } catch (IOException e) {
            Log.d("GetBikeHireTask", e.getMessage(), e);
        }
        return null;
    }

    protected void notifyCancelled(BikeStop result) {
        if (null != listener) {
            listener.onBikeHireCancelled(station);
        }
    }

    protected void notifyResult(BikeStop result) {
        if (null != listener) {
            // A null result comes from the IOException path, so listeners see it as a failure
            // rather than a load.
            if (null != result) {
                listener.onBikeHireLoaded(station, result);
            } else {
                listener.onBikeHireFailed(station);
            }
        }
    }

    @Override
    protected BikeStop doInBackground(Void... params) {
        return fetchBikeHire(params);
    }

    @Override
    protected void onCancelled(BikeStop result) {
        notifyCancelled(result);
    }

    @Override
    protected void onPostExecute(BikeStop result) {
        notifyResult(result);
    }
}
