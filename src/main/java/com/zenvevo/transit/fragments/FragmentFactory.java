/*
 * Maps a transport mode to its content fragment: tube, bus, DLR and overground each get a new
 * PredictionsFragment, bike gets a BikeDataFragment, and train or any other mode throws
 * IllegalArgumentException.
 */
package com.zenvevo.transit.fragments;

import com.zenvevo.transit.model.Mode;

/**
 * Creates a new fragment based on the transport type
 *
 */
public class FragmentFactory {

    public static BaseFragment createFragment(Mode type) {
        BaseFragment fragment = null;

        // A null mode fails here with a NullPointerException, because switching on an enum reads
        // its ordinal.
        switch (type) {
            case TUBE:
                fragment = PredictionsFragment.newInstance();
                break;
            case BUS:
                fragment = PredictionsFragment.newInstance();
                break;
            case DLR:
                fragment = PredictionsFragment.newInstance();
                break;
            case OVERGROUND:
                fragment = PredictionsFragment.newInstance();
                break;
            case BIKE:
                fragment = BikeDataFragment.create();
                break;
            case TRAIN:
                throw new IllegalArgumentException(
                        "suppoort for bus transport type not yet implemented");
            default:
                throw new IllegalArgumentException(
                        "suppoort for unknown transport type not yet implemented");
        }

        return fragment;
    }

}
