/*
 * Map fragment that, each time its view is created, lets the superclass build the view and then
 * calls refresh on the fragment returned by l() when that fragment implements Refreshable.
 */
package com.zenvevo.transit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapHostFragment extends com.google.android.gms.maps.o {

    public static MapHostFragment create() {
        return new MapHostFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        Fragment mapFragment = l();

        if (mapFragment != null && mapFragment instanceof Refreshable) {
            ((Refreshable) mapFragment).refresh();
        }

        return view;
    }

}
