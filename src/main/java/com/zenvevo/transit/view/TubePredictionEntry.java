/*
 * Fills one Tube departure row from a Departure and an optional LineStyle. bind sets the
 * destination and location text and turns the seconds to departure into rounded minutes. The time
 * uses a short unit on screen and the full word in the spoken description. bind then applies the
 * line's colours and builds the row's content description from the line's public name, the
 * destination and the time.
 */
package com.zenvevo.transit.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvevo.transit.R;
import com.dalrador.api.client.model.Departure;
import com.dalrador.api.client.model.LineStyle;

public class TubePredictionEntry {
    private TextView destinationView;
    private TextView locationView;
    private TextView timeView;
    private ImageView timeIcon;
    private View rootView = null;

    public TubePredictionEntry(View rootView) {
        this.rootView = rootView;
    }

    ImageView getTimeIcon() {
        if (timeIcon == null) {
            timeIcon = (ImageView) rootView.findViewById(R.id.timeImageView);
        }
        return timeIcon;
    }

    public void bind(Departure departure, LineStyle style) {
        getDestinationView().setText(departure.getDestination());
        if (departure.getLocation() != null) {
            getLocationView().setText(departure.getLocation());
        } else {
            // Setting an empty string, rather than leaving the view alone, clears any location
            // shown by an earlier bind.
            getLocationView().setText("");
        }
        StringBuffer sb = new StringBuffer();
        StringBuffer contentDescription = new StringBuffer();
        // Same rounding as the bus rows: truncate toward zero, then move one minute away from zero
        // when more than 30 seconds remain, so 100 seconds gives 2 and 90 gives 1.
        int integerMins = departure.getSecondsTo() / 60;
        if (Math.abs(departure.getSecondsTo() % 60) > 30) {
            integerMins += departure.getSecondsTo() < 0 ? -1 : 1;
        }
        sb.append(integerMins);
        contentDescription.append(integerMins);
        // Both 1 and -1 take the singular: 75 seconds becomes "1" followed by the min string on
        // screen and by the minute string in the description.
        if (Math.abs(integerMins) == 1) {
            sb.append(" ");
            sb.append(rootView.getContext().getString(R.string.min));
            contentDescription.append(" ");
            contentDescription.append(rootView.getContext().getString(R.string.minute));
        } else {
            sb.append(" ");
            sb.append(rootView.getContext().getString(R.string.mins));
            contentDescription.append(" ");
            contentDescription.append(rootView.getContext().getString(R.string.minutes));
        }
        getTimeView().setText(sb.toString());
        // Stays empty when no style is given, so the description is still built, just without a
        // line name.
        String line = "";
        if (style != null) {
            // Colours change only when both are present; otherwise the view keeps its earlier
            // colours. The cast below requires the time icon's background to be a
            // GradientDrawable, mutated so that each entry keeps its own colour.
            if (style.getBackground() != null && style.getForeground() != null) {
                ((GradientDrawable) getTimeIcon().getBackground().mutate()).setColor(Color.parseColor(style.getBackground().trim()));
                getTimeView().setTextColor(Color.parseColor(style.getForeground().trim()));
            }
            line = style.getPublicName();
        }
        StringBuffer fullDescription = new StringBuffer();
        fullDescription.append(rootView.getContext().getString(R.string.tb_tube_prediction_string, line, departure.getDestination(), contentDescription.toString()));
        rootView.setContentDescription(fullDescription);
    }

    TextView getDestinationView() {
        if (destinationView == null) {
            destinationView = (TextView) rootView.findViewById(R.id.destinationTextView);
        }
        return destinationView;
    }
    TextView getTimeView() {
        if (timeView == null) {
            timeView = (TextView) rootView.findViewById(R.id.timeTextView);
        }
        return timeView;
    }
    TextView getLocationView() {
        if (locationView == null) {
            locationView = (TextView) rootView.findViewById(R.id.locationTextView);
        }
        return locationView;
    }
}
