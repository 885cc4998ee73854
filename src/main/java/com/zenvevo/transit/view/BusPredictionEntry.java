/*
 * Fills one bus prediction row from a line name, a destination and a list of arrival times in
 * seconds. populate puts the first time in the main time view and joins the rest into the
 * other-times view, building a spoken content description as it goes. Each TextView is looked up
 * once, on first use, and cached against the single root view given to the constructor.
 */
package com.zenvevo.transit.view;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zenvevo.transit.R;

import java.util.List;

public class BusPredictionEntry {
    private TextView timeView;
    private TextView otherTimesView;
    private TextView lineView;
    private TextView destinationView;

    private View rootView = null;

    public BusPredictionEntry(View rootView) {
        this.rootView = rootView;
    }

    // Seconds to whole minutes, rounded to the nearest minute.
    private String formatMinutes(Integer seconds) {
        StringBuffer result = new StringBuffer();
        // Integer division truncates toward zero, and a remainder of more than 30 seconds moves
        // the result one minute away from zero: 95 gives 2, 90 stays 1, and -95 gives -2.
        int mins = seconds / 60;
        if (Math.abs(seconds % 60) > 30) {
            mins += seconds < 0 ? -1 : 1;
        }
        result.append(mins);
        return result.toString();
    }

    TextView getDestinationView() {
        if (destinationView == null) {
            destinationView = (TextView) rootView.findViewById(R.id.destinationTextView);
        }
        return destinationView;
    }

    public void populate(String line, String destination, List<Integer> times) {
        StringBuffer contentDescription = new StringBuffer();
        getLineView().setText(line);
        getDestinationView().setText(destination);
        if (times.size() > 0) {
            String mins = formatMinutes(times.get(0));
            getTimeView().setText(mins);
            // Removes the first entry from the caller's list, so the list must be mutable and the
            // loop below sees only the later times.
            times.remove(0);
            contentDescription.append(rootView.getContext().getString(R.string.tb_bus_prediction_string, line, destination, mins));
            // Now format the subsequent times;
            StringBuffer otherTimeStrBuffer = new StringBuffer();
            for (Integer time : times) {
                // The first later time is prefixed with the "and" string and opens the
                // also-arriving phrase. Each further time is joined with a comma on screen and
                // with "and" in the description. For times [125, 400, 610], the main view shows 2
                // and the other-times view reads "and 7, 10" followed by the minute_append string.
                if (otherTimeStrBuffer.length() == 0) {
                    otherTimeStrBuffer.append(rootView.getContext().getString(R.string.and));
                    otherTimeStrBuffer.append(" ");
                    contentDescription.append(rootView.getContext().getString(R.string.tb_also_arriving, line));
                } else {
                    otherTimeStrBuffer.append(", ");
                    contentDescription.append(" ");
                    contentDescription.append(rootView.getContext().getString(R.string.and));
                    contentDescription.append(" ");
                }
                otherTimeStrBuffer.append(formatMinutes(time));
                contentDescription.append(formatMinutes(time));
                contentDescription.append(" ");
                contentDescription.append(rootView.getContext().getString(R.string.minutes));
            }
            if (otherTimeStrBuffer.length() > 0) {
                otherTimeStrBuffer.append(" ");
            }
            // With only one time, the other-times view holds just the minute_append string, with
            // no leading space.
            otherTimeStrBuffer.append(rootView.getContext().getString(R.string.minute_append));
            getOtherTimesView().setText(otherTimeStrBuffer.toString());

        } else {
            // Clears both views so no earlier text stays, and the content description set below
            // ends up empty.
            getTimeView().setText("");
            getOtherTimesView().setText("");
            // This should never be seen.
            Log.e("BusPredictionEntryWrapper", "Trying to populate prediction entry with no times!");
        }
        rootView.setContentDescription(contentDescription.toString());

    }

    TextView getTimeView() {
        if (timeView == null) {
            timeView = (TextView) rootView.findViewById(R.id.timeTextView);
        }
        return timeView;
    }

    TextView getOtherTimesView() {
        if (otherTimesView == null) {
            otherTimesView = (TextView) rootView.findViewById(R.id.otherTimesTextView);
        }
        return otherTimesView;
    }

    TextView getLineView() {
        if (lineView == null) {
            lineView = (TextView) rootView.findViewById(R.id.lineTextView);
        }
        return lineView;
    }
}
