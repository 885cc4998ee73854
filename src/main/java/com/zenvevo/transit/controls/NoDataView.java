/*
 * Inflates the no_data layout and keeps its text view so setMessage can show why there is nothing
 * to display.
 */
package com.zenvevo.transit.controls;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvevo.transit.R;

public class NoDataView extends LinearLayout {

    private TextView textView;

    public NoDataView(Context context) {
        super(context);
        inflate(this.getContext(), R.layout.no_data, this);
        findViews(context);
   }

    private void findViews(Context context) {
        textView = (TextView)findViewById(R.id.noDataTextView);
    }

    public void setMessage(String message)
    {
        textView.setText(message);
    }
}
