/*
 * Fetches alerts for one stop in the background and delivers them to an optional listener on the
 * main thread. The stop is identified to the client by the station's name and mode code. The same
 * station is passed back in the loaded, failed and cancelled callbacks.
 */
package com.zenvevo.transit.task;

import android.os.AsyncTask;
import android.util.Log;

import com.dalrador.api.client.TransitClient;
import com.dalrador.api.client.model.StopAlertList;
import com.zenvevo.transit.model.Station;

import java.io.IOException;

/**
 * Fetches stop alerts.
 */
public class StopIncidentTask extends AsyncTask<Void, Void, StopAlertList> {

    private TransitClient api;

    private Station station;

    private StopIncidentListener listener;

    public StopIncidentTask(TransitClient api, Station station, StopIncidentListener listener) {
        this.api = api;
        this.station = station;
        this.listener = listener;
    }

    /**
     * Requires a station whose mode code resolves to a Mode. Returns null when cancelled before
     * the request, or when the request throws IOException, which is logged at debug level.
     */
    protected StopAlertList fetchStopIncident(Void... params) {
        try {
            if (!isCancelled()) {
                return api.incidents().stop(station.getName(), station.getMode().getCode()).execute();
            }
        } catch (IOException e) {
            Log.d("GetStopIncidentTask", e.getMessage(), e);
        }
        return null;
    }

    protected void notifyCancelled(StopAlertList result) {
        if (null != listener) {
            listener.onStopIncidentCancelled(station);
        }
    }

    protected void notifyResult(StopAlertList result) {
        if (null != listener) {
            // A null result is reported as a failure, not as an empty load.
            if (null != result) {
                listener.onStopIncidentLoaded(station, result);
            } else {
                listener.onStopIncidentFailed(station);
            }
        }
    }

    @Override
    protected StopAlertList doInBackground(Void... params) {
        return fetchStopIncident(params);
    }

    @Override
    protected void onCancelled(StopAlertList result) {
        notifyCancelled(result);
    }

    @Override
    protected void onPostExecute(StopAlertList result) {
        notifyResult(result);
    }
}
