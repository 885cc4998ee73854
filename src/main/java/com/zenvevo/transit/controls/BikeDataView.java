/*
 * Shows a bike stop's available bikes and empty docks. The constructor inflates the layout and
 * finds the views, and bind fills two counts plus matching accessibility descriptions.
 */
package com.zenvevo.transit.controls;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrador.api.client.model.BikeStop;
import com.zenvevo.transit.R;

public class BikeDataView extends LinearLayout {

    private TextView bikesText;
    private TextView spacesText;
    private View bikesLayout;
    private View spacesLayout;

    public BikeDataView(Context context) {
        super(context);
        inflate(this.getContext(), R.layout.bike_data, this);
        findViews(context);
    }

    private void findViews(Context context) {
        // Runs right after inflate in the constructor; bind uses all four of these views and needs
        // them found first.
        bikesText = (TextView)findViewById(R.id.bikeBikesText);
        spacesText = (TextView)findViewById(R.id.bikeSpacesText);
        bikesLayout = findViewById(R.id.bikeBikesLayout);
        spacesLayout = findViewById(R.id.bikeSpacesLayout);
    }

    /**
     * Each count is shown as a number, or as the unknown string when the stop reports null. The
     * same value is also formatted into tb_bike_bikes or tb_bike_spaces and set as that row's
     * content description, so a screen reader hears a full phrase rather than a bare number.
     */
    public void bind(BikeStop point) {
        StringBuffer bikesBuffer = new StringBuffer();
        if (point.getBikesAvailable() != null) {
            bikesText.setText(String.valueOf(point.getBikesAvailable()));
            bikesBuffer.append(bikesLayout.getContext().getString(R.string.tb_bike_bikes, String.valueOf(point.getBikesAvailable())));
        } else {
            bikesText.setText(getContext().getString(R.string.unknown));
            bikesBuffer.append(bikesLayout.getContext().getString(R.string.tb_bike_bikes,bikesLayout.getContext().getString(R.string.unknown)));
        }
        bikesLayout.setContentDescription(bikesBuffer.toString());
        StringBuffer spacesBuffer = new StringBuffer();
        if (point.getDocksEmpty() != null) {
            spacesText.setText(String.valueOf(point.getDocksEmpty()));
            spacesBuffer.append(spacesLayout.getContext().getString(R.string.tb_bike_spaces, String.valueOf(point.getDocksEmpty())));
        } else {
            spacesText.setText(getContext().getString(R.string.unknown));
            spacesBuffer.append(spacesLayout.getContext().getString(R.string.tb_bike_spaces,spacesLayout.getContext().getString(R.string.unknown)));
        }
        spacesLayout.setContentDescription(spacesBuffer);
    }
}
