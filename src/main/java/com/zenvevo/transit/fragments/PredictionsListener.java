/*
 * Callbacks through which a BaseFragment reports load progress, timestamps, alert visibility,
 * errors and empty results.
 */
package com.zenvevo.transit.fragments;

public interface PredictionsListener {
    void onPredictionsLoaded();

    void onTimeUpdated(long loaded, boolean refresh);

    void onVisibilityChanged(boolean visible);

    void onError();

    void onEmpty();
}
