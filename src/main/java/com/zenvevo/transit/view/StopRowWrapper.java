/*
 * Binds one Station to a stop list row: its name, a mode icon, a spoken description, an optional
 * bus label, and its lines drawn as space-separated names in per-line colours. bind hides the
 * label, compass and distance views each time, so a recycled row keeps nothing from its previous
 * stop. bindWithLocation calls bind first and then shows the compass bearing and the distance from
 * a given point.
 */
package com.zenvevo.transit.view;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevo.transit.R;
import com.zenvevo.transit.controls.CompassView;
import com.zenvevo.transit.geo.GeoMath;
import com.zenvevo.transit.model.Station;
import com.zenvevo.transit.model.Stop;

import java.text.DecimalFormat;

public class StopRowWrapper {
    private View rowView = null;
    private TextView nameView;
    private TextView labelView;
    private TextView linesView;
    private TextView distanceView;
    /**
     * One digit after the decimal point, used for distances of a kilometre or more.
     */
    private DecimalFormat distanceFormat = new DecimalFormat("0.0");
    private ImageView transportIcon;
    private CompassView compassView;

    public StopRowWrapper(View rowView) {
        this.rowView = rowView;
    }

    private TextView getNameView() {
        if (nameView == null) {
            nameView = (TextView) rowView.findViewById(R.id.textStopName);
        }
        return nameView;
    }

    private TextView getLabelView() {
        if (labelView == null) {
            labelView = (TextView) rowView.findViewById(R.id.textStopLabel);
        }
        return labelView;
    }
    private TextView getDistanceView() {
        if (distanceView == null) {
            distanceView = (TextView) rowView.findViewById(R.id.textStopDistance);
        }
        return distanceView;
    }

    private TextView getLinesView() {
        if (linesView == null) {
            linesView = (TextView) rowView.findViewById(R.id.textStopLines);
        }
        return linesView;
    }

    private ImageView getTransportIcon() {
        if (transportIcon == null) {
            transportIcon = (ImageView) rowView.findViewById(R.id.imageTransportType);
        }
        return transportIcon;
    }
    private CompassView getCompassView() {
        if (compassView == null) {
            compassView = (CompassView) rowView.findViewById(R.id.imageCompass);
        }
        return compassView;
    }

    public void bind(Station stop) {
        StringBuffer contentDescrioption = new StringBuffer();
        getNameView().setText(stop.getName());
        // Hidden first, and shown again only for a bus stop with a non-null label.
        getLabelView().setVisibility(View.GONE);
        switch (stop.getMode()) {

            case BUS:
                contentDescrioption.append(rowView.getContext().getString(R.string.bus_stop_serving_routes, stop.getName()));
                getTransportIcon().setImageResource(R.drawable.bus_label_small);
                if (stop.getLabel() != null) {
                    getLabelView().setText(stop.getLabel());
                    getLabelView().setVisibility(View.VISIBLE);
                }
                break;

            case TUBE:
                contentDescrioption.append(rowView.getContext().getString(R.string.underground_stop_serving_lines, stop.getName()));
                getTransportIcon().setImageResource(R.drawable.tube_roundel_small);
                break;

            case DLR:
                contentDescrioption.append(rowView.getContext().getString(R.string.dlr_station, stop.getName()));
                getTransportIcon().setImageResource(R.drawable.dlr_roundel_small);
                break;

            case OVERGROUND:
                contentDescrioption.append(rowView.getContext().getString(R.string.overground_station, stop.getName()));

                getTransportIcon().setImageResource(R.drawable.overground_roundel_small);
                break;

            case BIKE:
                contentDescrioption.append(rowView.getContext().getString(R.string.bike_station, stop.getName()));
                getTransportIcon().setImageResource(R.drawable.bike_roundel_small);
                break;
            default:
                Log.e("StopListRowWrapper", "Unrecognized transport type!");
        }
        // Handle the lines. If lines exist, draw a concatenation of the line names, each in its own colour.
        StringBuffer lineBuffer = null;
        // lineBuffer stays null when the station has no stops, which is how the code below tells
        // an empty list apart from one with names.
        for (Stop line : stop.getStops()) {
            if (lineBuffer == null) {
                lineBuffer = new StringBuffer();
            } else {
                lineBuffer.append(" ");
            }
            lineBuffer.append(line.getName());
        }
        if (lineBuffer != null) {
            contentDescrioption.append(" ");
            contentDescrioption.append(lineBuffer.toString());
            SpannableStringBuilder ssb = new SpannableStringBuilder(lineBuffer.toString());

            int startIndex = 0;
            // This loop must walk getStops() in the same order as the one above, so that each
            // span's offsets line up with the joined text. For names "12" and "N5" the text is "12
            // N5", giving spans 0-2 and 3-5.
            for (Stop line : stop.getStops()) {
                int endIndex = startIndex + line.getName().length();
                // Draw the line.
                if (line.getAtcoCode() != null && line.getIndicator() != null) {
                    // The trimmed atco code is passed to Color.parseColor, so it must be a colour
                    // string that method accepts, such as #RRGGBB. The span is set only when the
                    // indicator is also non-null.
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor(line.getAtcoCode().trim())), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                // Add 1 to account for the empty space between items.
                startIndex = endIndex + 1;
            }
            getLinesView().setText(ssb);
        } else {
            // Setting null clears any lines left from an earlier binding.
            getLinesView().setText(null);
        }
        rowView.setContentDescription(contentDescrioption.toString());
        // Always hide the compass and distance views.
        getCompassView().setVisibility(View.GONE);
        getDistanceView().setVisibility(View.GONE);
    }

    public void bindWithLocation(Station stop, Double latitude, Double longitude, Integer heading) {
        bind(stop);
        // If any value is null, the compass and distance stay hidden as bind left them.
        if (latitude != null && longitude != null && heading != null) {
            getCompassView().setVisibility(View.VISIBLE);
            double bearing = GeoMath.bearing(latitude, longitude, stop.getLatitude(), stop.getLongitude());
            // This equals bearing minus heading, with the bearing truncated to whole degrees:
            // heading 90 and bearing 135.7 give 45, an angle relative to the heading.
            float compassBearing = (heading.intValue() - (int) bearing) * -1;
            getCompassView().setOrientation(compassBearing);
            // The distance is truncated to an int before the comparison, and the code treats it as
            // metres. 850 shows as 850 followed by the distance_m string, while 1534 becomes 1.534
            // and is formatted as 1.5 followed by the distance_km string.
            double distance = (int) GeoMath.distance(latitude, longitude, stop.getLatitude(), stop.getLongitude(), 'M');
            String distanceLabel;
            if (distance < 1000) {
                int meters = (int) distance;
                distanceLabel = meters + rowView.getContext().getString(R.string.distance_m);
            } else {
                String units = rowView.getContext().getString(R.string.distance_km);
                double km = distance / 1000.0;
                distanceLabel = distanceFormat.format(km) + units;
            }
            getDistanceView().setVisibility(View.VISIBLE);
            getDistanceView().setText(distanceLabel);
        }
    }
}
