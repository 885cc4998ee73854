/*
 * Forwards a clicked list item's position to MainActivity.selectItem; the view and id are not
 * used.
 */
package com.zenvevo.transit;

import android.view.View;
import android.widget.AdapterView;

class MainItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MainActivity activity;

    MainItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectItem(position);
    }
}
