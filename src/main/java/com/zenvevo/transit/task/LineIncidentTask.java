/*
 * Loads incidents for one transport mode in the background and hands the result to an optional
 * listener on the main thread. The mode's integer code selects the request, for example 1 for
 * TUBE. A null result becomes a failure callback, while cancellation goes to a separate callback
 * that carries no result.
 */
package com.zenvevo.transit.task;

import android.os.AsyncTask;
import android.util.Log;

import com.dalrador.api.client.TransitClient;
import com.dalrador.api.client.model.LineIncidentList;
import com.zenvevo.transit.model.Mode;

import java.io.IOException;

/**
 * Fetches lines incidents.
 */
public class LineIncidentTask extends AsyncTask<Void, Void, LineIncidentList> {

    private TransitClient api;

    private Mode line;

    private LineIncidentListener listener;

    public LineIncidentTask(TransitClient api, Mode line, LineIncidentListener listener) {
        this.api = api;
        this.line = line;
        this.listener = listener;
    }

    /**
     * The mode must be non-null. An IOException is logged and turned into null, and so is a task
     * that was cancelled before the call.
     */
    protected LineIncidentList fetchLineIncident(Void... params) {
        try {
            if (!isCancelled()) {
                return api.incidents().lines(line.getCode()).execute();
            }
        } catch (IOException e) {
            Log.d("GetLineIncidentTask", e.getMessage(), e);
        }
        return null;
    }

    protected void notifyCancelled(LineIncidentList result) {
        if (null != listener) {
            listener.onLineIncidentCancelled();
        }
    }

    protected void notifyResult(LineIncidentList result) {
        if (null != listener) {
            // Null means the fetch failed, so the listener gets onLineIncidentFailed.
            if (null != result) {
                listener.onLineIncidentLoaded(result);
            } else {
                listener.onLineIncidentFailed();
            }
        }
    }

    @Override
    protected LineIncidentList doInBackground(Void... params) {
        return fetchLineIncident(params);
    }

    @Override
    protected void onCancelled(LineIncidentList result) {
        notifyCancelled(result);
    }

    @Override
    protected void onPostExecute(LineIncidentList result) {
        notifyResult(result);
    }
}
