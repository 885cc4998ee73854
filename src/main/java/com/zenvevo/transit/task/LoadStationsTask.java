/*
 * Builds the list of favourite stations in the background. Each stored favourite is looked up in
 * the local stop database by name and mode code, and the stations are sorted before being passed
 * to the listener. The listener can be swapped through setListener while the task runs. Callbacks
 * reach whichever listener is set when the task finishes or is cancelled.
 */
package com.zenvevo.transit.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zenvevo.transit.database.FavouritesStore;
import com.zenvevo.transit.database.StopDatabase;
import com.zenvevo.transit.model.Favourite;
import com.zenvevo.transit.model.NameComparator;
import com.zenvevo.transit.model.Station;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads transportation stations.
 */
public class LoadStationsTask extends AsyncTask<Void, Void, List<Station>> {

    private StationsListener listener;

    private Context context;

    public LoadStationsTask(Context context, StationsListener listener) {
        this.listener = listener;
        this.context = context;
    }

    protected List<Station> loadStations(Void... params) {
        List<Station> stations = new ArrayList<Station>();
        List<Favourite> favourites = FavouritesStore.getInstance(context).getFavourites();
        StopDatabase stopDatabase = StopDatabase.getInstance(context);
        // Makes one database lookup per favourite, so the list has as many entries as there are
        // favourites. Each favourite needs a known mode code, because the result of getMode is
        // dereferenced.
        for (Favourite favourite : favourites) {
            stations.add(stopDatabase.getStopByPublicId(favourite.getName(), favourite.getMode()
                .getCode(), true));
        }
        // NameComparator compares station codes, so the list ends up ordered by code rather than
        // by name.
        Collections.sort(stations, new NameComparator());
        return stations;
    }

    public void setListener(StationsListener listener) {
        this.listener = listener;
    }

    protected void notifyCancelled(List<Station> result) {
        if (null != listener) {
            listener.onStationsCancelled();
        }
    }

    protected void notifyResult(List<Station> result) {
        if (null != listener) {
            listener.onStationsLoaded(result);
        }
    }

    @Override
    protected List<Station> doInBackground(Void... params) {
        return loadStations(params);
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
