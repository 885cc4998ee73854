/*
 * Searches the local stop database in the background, either near a location or by a text query.
 * The search is limited by the transport types filtered in app preferences. setLocation and
 * setQuery each clear the other, so the most recent call decides the kind of search, and one of
 * them must be called before the task runs. Results go to the listener that is set when the task
 * completes.
 */
package com.zenvevo.transit.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zenvevo.transit.AppPreferences;
import com.zenvevo.transit.database.StopDatabase;
import com.zenvevo.transit.geo.GeoPoint;
import com.zenvevo.transit.model.Station;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Searches local stop database.
 */
public class SearchStopsTask extends AsyncTask<Void, Void, List<Station>> {

    private SearchListener listener;

    private Context context;

    private String query;

    private GeoPoint location;

    public SearchStopsTask(Context context, SearchListener listener) {
        this.listener = listener;
        this.context = context;
    }

    protected List<Station> searchStops(Void... params) {
        List<Station> filteredStops = new ArrayList<Station>();
        StopDatabase stopDatabase = StopDatabase.getInstance(context);
        Set<String> filteredTransportTypes =
            AppPreferences.getInstance().getFilteredTransportTypes();
        // Location takes precedence over the query. With neither set, an error is logged and the
        // empty list created above is returned rather than null.
        if (null != location) {
            filteredStops = stopDatabase.getStopsNear(filteredTransportTypes, location, true);
        } else if (null != query) {
            filteredStops = stopDatabase.searchStops(filteredTransportTypes, query, true);
        } else {
            Log.e("SearchStopsTask", "No search target or query set, search skipped.");
        }
        return filteredStops;
    }

    public void setListener(SearchListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing the query keeps the two search targets mutually exclusive.
     */
    public void setLocation(GeoPoint location) {
        this.location = location;
        this.query = null;
    }

    /**
     * Setting a query, even a null one, drops any location; a null query then leaves no target, so
     * the search is skipped.
     */
    public void setQuery(String query) {
        this.query = query;
        this.location = null;
    }

    protected void notifyCancelled(List<Station> result) {
        if (null != listener) {
            listener.onSearchCancelled();
        }
    }

    protected void notifyResult(List<Station> result) {
        if (null != listener) {
            listener.onStopsFound(result);
        }
    }

    @Override
    protected List<Station> doInBackground(Void... params) {
        return searchStops(params);
    }

    @Override
    protected void onCancelled(List<Station> result) {
        notifyCancelled(result);
    }

    @Override
    protected void onPostExecute(List<Station> result) {
        notifyResult(result);
    }
}
