/*
 * Fetches arrival predictions for one station in the background and reports them to an optional
 * listener on the main thread. The request is keyed by the station's name and its mode code. The
 * same station object is passed back in the loaded, failed and cancelled callbacks.
 */
package com.zenvevo.transit.task;

import android.os.AsyncTask;
import android.util.Log;

import com.dalrador.api.client.TransitClient;
import com.dalrador.api.client.model.RouteScheduleList;
import com.zenvevo.transit.model.Station;

import java.io.IOException;

/**
 * Fetches predictions.
 */
public class PredictionsTask extends AsyncTask<Void, Void, RouteScheduleList> {

    private TransitClient api;

    private Station station;

    private PredictionsListener listener;

    public PredictionsTask(TransitClient api, Station station, PredictionsListener listener) {
        this.api = api;
        this.station = station;
        this.listener = listener;
    }

    /**
     * The station's mode code must resolve to a Mode, because getMode is dereferenced.
     * Cancellation before the call, or an IOException, which is logged, yields null.
     */
    protected RouteScheduleList fetchPredictions(Void... params) {
        try {
            if (!isCancelled()) {
                return api.predictions().stop(station.getName(), station.getMode().getCode()).execute();
            }
        } catch (IOException e) {
            Log.d("GetPredictionsTask", e.getMessage(), e);
        }
        return null;
    }

    protected void notifyCancelled(RouteScheduleList result) {
        if (null != listener) {
            listener.onPredictionsCancelled(station);
        }
    }

    protected void notifyResult(RouteScheduleList result) {
        if (null != listener) {
            // A null result from the IOException path is reported through onPredictionsFailed,
            // with the same station.
            if (null != result) {
                listener.onPredictionsLoaded(station, result);
            } else {
                listener.onPredictionsFailed(station);
            }
        }
    }

    @Override
    protected RouteScheduleList doInBackground(Void... params) {
        return fetchPredictions(params);
    }

    @Override
    protected void onCancelled(RouteScheduleList result) {
        notifyCancelled(result);
    }

    @Override
    protected void onPostExecute(RouteScheduleList result) {
        notifyResult(result);
    }
}
