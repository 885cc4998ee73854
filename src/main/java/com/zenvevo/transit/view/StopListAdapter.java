/*
 * Adapts a list of Station objects into stop rows, reusing each row's StopRowWrapper through the
 * view tag. When a location and a heading have both been supplied, rows also show a compass and
 * the distance to the stop. Otherwise they show only the name, label and lines.
 */
package com.zenvevo.transit.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvevo.transit.R;
import com.zenvevo.transit.model.Station;

import java.util.List;

public class StopListAdapter extends BaseAdapter {
    private List<Station> stops;
    private LayoutInflater inflater;
    private Double latitude;
    private Double longitude;
    private Integer heading;
    public StopListAdapter(Context context, List<Station> stops) {
        this.inflater = LayoutInflater.from(context);
        this.stops = stops;
    }

    /**
     * Storing the position does not refresh any rows. Visible rows change only when the list
     * redraws them, for example after notifyDataSetChanged.
     */
    public void setLocation(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setHeading(Integer heading) {
        this.heading = heading;
    }

    @Override
    public int getCount() {
        return stops == null ? 0 : stops.size();
    }

    @Override
    public Object getItem(int i) {
        return stops.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StopRowWrapper wrapper;
        View rowView;
        Station stop = stops.get(position);
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.stop_list_row, null);
            wrapper = new StopRowWrapper(rowView);
            rowView.setTag(wrapper);
        } else {
            rowView = convertView;
            wrapper = (StopRowWrapper) rowView.getTag();
        }
        // All three values must be non-null; setting only the location leaves rows without a
        // compass or distance.
        if (latitude != null && longitude != null && heading != null) {
            wrapper.bindWithLocation(stop, latitude, longitude, heading);
        } else {
            wrapper.bind(stop);
        }
        return rowView;
    }
}
