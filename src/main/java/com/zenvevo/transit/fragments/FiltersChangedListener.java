package com.zenvevo.transit.fragments;

/**
 * Used to inform a listener that the list of filters has changed
 *
 */
public interface FiltersChangedListener {
    /**
     * Called after the new filter set has been saved to preferences.
     */
    void notifyFiltersChanged();
}
