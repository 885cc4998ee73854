/*
 * Base for per-mode content fragments: subclasses bind a stop and load its data, and report
 * progress to an optional PredictionsListener set through setListener.
 */
package com.zenvevo.transit.fragments;

import android.support.v4.app.Fragment;

import com.zenvevo.transit.model.Station;

public abstract class BaseFragment extends Fragment {
    private PredictionsListener listener;

    protected PredictionsListener getListener() {
        return listener;
    }

    protected abstract void bindStop(Station stop);

    protected abstract void loadData();

    protected void setListener(PredictionsListener listener) {
        this.listener = listener;
    }

}
