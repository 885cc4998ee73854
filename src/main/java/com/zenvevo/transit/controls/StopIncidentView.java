/*
 * Inflates the stop_incident layout and, on bind, shows the alert's description in its summary
 * text view.
 */
package com.zenvevo.transit.controls;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrador.api.client.model.StopAlert;
import com.zenvevo.transit.R;

public class StopIncidentView extends LinearLayout {

    private TextView summaryView;

    public StopIncidentView(Context context) {
        super(context);
        inflate(this.getContext(), R.layout.stop_incident, this);
        findViews(context);
    }

    private void findViews(Context context) {
        summaryView = (TextView)findViewById(R.id.summaryTextView);
    }

    public void bind(StopAlert incident) {
        // The description goes straight to setText, so a null description leaves the text empty.
        summaryView.setText(incident.getDescription());
    }
}
