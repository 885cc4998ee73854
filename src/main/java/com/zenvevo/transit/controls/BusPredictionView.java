/*
 * Lists bus departures grouped by line. bind collects each departure's seconds-to-arrival into a
 * per-line list, then inflates one entry row per line. Each row gets the line id, a destination
 * and its seconds, and is appended to the entry container; the last row's divider is hidden.
 */
package com.zenvevo.transit.controls;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalrador.api.client.model.Departure;
import com.dalrador.api.client.model.RouteSchedule;
import com.zenvevo.transit.R;
import com.zenvevo.transit.view.BusPredictionEntry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BusPredictionView extends LinearLayout implements PredictionView {

    private LayoutInflater inflater;
    private LinearLayout entryContainer;

    /**
     * Keyed by line public id; the linked map keeps lines in the order each first appears among
     * the entries, which sets the row order.
     */
    private Map<String,List<Integer>> secondsByLine = new LinkedHashMap<String,List<Integer>>();

    public BusPredictionView(Context context) {
        super(context);
        inflate(this.getContext(), R.layout.bus_prediction, this);
        findViews(context);
    }

    /**
     * Scans every entry and keeps the destination of the last one on the line, or null if none
     * matches; entries (A, X), (B, Y), (A, Z) give Z for A.
     */
    private String findDestination(RouteSchedule schedule, String linePublicId) {
        String dest = null;
        for(Departure entry: schedule.getEntries()) {
            dest = java.util.Objects.equals(entry.getLinePublicId(), linePublicId)?entry.getDestination():dest;
        }
        return dest;
    }

    private void findViews(Context context) {
        inflater = LayoutInflater.from(context);
        entryContainer = (LinearLayout) findViewById(R.id.entryContainer);
    }

    private void addEntryView(View view) {
        entryContainer.addView(view);
    }

    /**
     * Groups arrival times by line in entry order: A 60, B 120, A 300 become A [60, 300] and B
     * [120].
     */
    private void addSeconds(RouteSchedule schedule) {
        for(Departure entry: schedule.getEntries())
        {
            if (secondsByLine.containsKey(entry.getLinePublicId())) {
                secondsByLine.get(entry.getLinePublicId()).add(entry.getSecondsTo());
            } else {
                List<Integer> seconds = new ArrayList<Integer>();
                seconds.add(entry.getSecondsTo());
                secondsByLine.put(entry.getLinePublicId(),seconds);
            }
        }
    }

    @Override
    public void bind(RouteSchedule schedule) {
        View entryLayout = null;
        if (schedule.getEntries() != null)
        {
            addSeconds(schedule);
            for (Map.Entry<String,List<Integer>> entry: secondsByLine.entrySet()) {
                // attachToRoot false lets this view supply layout parameters while the row is
                // added to the entry container instead.
                entryLayout = inflater.inflate(R.layout.bus_prediction_entry, this, false);
                BusPredictionEntry entryView = new BusPredictionEntry(entryLayout);

                String destination = findDestination(schedule,entry.getKey());

                entryView.populate(entry.getKey(),destination, entry.getValue());
                addEntryView(entryLayout);
            }
        } else {
            Log.w("BusPredictionView","null prediction entries");
        }
        // entryLayout still holds the last row inflated, so only the bottom row loses its divider;
        // with no entries it stays null.
        if (entryLayout != null) {
            entryLayout.findViewById(R.id.divider).setVisibility(GONE);
        }
    }
}
