/*
 * Renders a rail-style schedule in three parts: the route name, one colored strip per line with
 * its current incident, and one row per departure. Line strips take their colors from the
 * schedule's line styles and their status from the shared TransitRepository. Each strip's spoken
 * description is appended to the line container's content description. Departure rows are paired
 * with the line style of the same public id so they can be styled to match.
 */
package com.zenvevo.transit.controls;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrador.api.client.model.Departure;
import com.dalrador.api.client.model.LineIncident;
import com.dalrador.api.client.model.LineStyle;
import com.dalrador.api.client.model.RouteSchedule;
import com.zenvevo.transit.R;
import com.zenvevo.transit.data.TransitRepository;
import com.zenvevo.transit.model.Mode;
import com.zenvevo.transit.view.TubePredictionEntry;

public class TubePredictionView extends LinearLayout implements PredictionView {

    private TextView routeView;
    private LinearLayout lineContainer;
    private LayoutInflater inflater;
    private LinearLayout entryContainer;

    public TubePredictionView(Context context) {
        super(context);
        inflate(this.getContext(), R.layout.tube_prediction, this);
        findViews(context);
    }

    private void findViews(Context context) {
        inflater = LayoutInflater.from(context);
        routeView = (TextView)findViewById(R.id.routeTextView);
        lineContainer = (LinearLayout) findViewById(R.id.lineContainer);
        // start empty; line descriptions are appended as lines are added
        lineContainer.setContentDescription(null);
        entryContainer = (LinearLayout) findViewById(R.id.entryContainer);
    }

    private void addEntryView(View view) {
        entryContainer.addView(view);
    }

    /**
     * Joins each strip's description to what the container already holds with a single space, so
     * adding X then Y yields "X Y". The first one is set directly because the description starts
     * out null.
     */
    private void addLineView(String lineName, View view, LinearLayout.LayoutParams params, String description) {
        lineContainer.addView(view, params);

        if (lineContainer.getContentDescription() != null) {
            StringBuffer buf = new StringBuffer(lineContainer.getContentDescription());
            buf.append(" ");
            buf.append(description);
            lineContainer.setContentDescription(buf);
        } else {
            lineContainer.setContentDescription(description);
        }
    }

    private void setRouteText(CharSequence route) {
        routeView.setText(route);
    }

    @Override
    public void bind(RouteSchedule schedule) {
        setRouteText(schedule.getRoute());
        
        if (schedule.getLines() != null)
        {
            for (LineStyle line: schedule.getLines()) {

                StringBuffer description = new StringBuffer();

                // Inflated with no parent; the strip gets its MATCH_PARENT width and WRAP_CONTENT
                // height params when it is added in addLineView.
                View layout = inflater.inflate(R.layout.tube_line_view,null);
                TextView nameText = (TextView) layout.findViewById(R.id.textLineName);
                TextView statusText = (TextView) layout.findViewById(R.id.textLineStatus);
                TextView descriptionText = (TextView) layout.findViewById(R.id.textLineDescription);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // Colors arrive as strings and are trimmed before Color.parseColor, which throws
                // IllegalArgumentException on text it cannot parse. A null color leaves the
                // layout's own.
                if (line.getBackground() != null) {
                    layout.setBackgroundColor(Color.parseColor(line.getBackground().trim()));
                }
                if (line.getForeground() != null) {
                    nameText.setTextColor(Color.parseColor(line.getForeground().trim()));
                    statusText.setTextColor(Color.parseColor(line.getForeground().trim()));
                    descriptionText.setTextColor(Color.parseColor(line.getForeground().trim()));
                }
                // The spoken description is the public name, a space, the R.string.line text, and
                // then a space and the incident summary when there is one.
                nameText.setText(line.getPublicName());
                description.append(line.getPublicName());
                description.append(" ");
                description.append(layout.getContext().getString(R.string.line));
                // The incident is looked up under the line's own mode.
                LineIncident incident = TransitRepository.getInstance().lookupLineIncident(line.getPublicId(), Mode.fromCode(line.getType()));
                // With no incident the status text keeps its layout value and the long description
                // is hidden. With an incident but no description, only the summary shows.
                if (incident != null) {
                    statusText.setText(incident.getSummary());
                    description.append(" ");
                    description.append(incident.getSummary());

                    if (incident.getDescription() != null) {
                        descriptionText.setText(incident.getDescription());
                        descriptionText.setVisibility(VISIBLE);
                    } else {
                        descriptionText.setVisibility(GONE);
                    }
                } else {
                    descriptionText.setVisibility(GONE);
                }
                addLineView(line.getPublicName(), layout, params, description.toString());
            }
        }

        if (schedule.getEntries() != null)
        {
            for(Departure entry: schedule.getEntries()) {
                View entryLayout = inflater.inflate(R.layout.tube_prediction_entry,null);
                TubePredictionEntry view = new TubePredictionEntry(entryLayout);
                LineStyle line = null;
                // Takes the first line style whose public id equals the entry's. If the entry has
                // no line id, the schedule has no lines, or nothing matches, the row is bound with
                // a null style.
                if (entry.getLinePublicId() != null && schedule.getLines() != null )
                {
                    for (LineStyle style: schedule.getLines()) {
                        if (style.getPublicId().equals(entry.getLinePublicId())) {
                            line = style;
                            break;
                        }
                    }
                }
                view.bind(entry, line);
                addEntryView(entryLayout);
            }
        }
    }
}
