/*
 * Callback that receives the Station that was clicked.
 */
package com.zenvevo.transit.listener;

import com.zenvevo.transit.model.Station;

public interface StopListener {
    void onStopClicked(Station stop);
}
