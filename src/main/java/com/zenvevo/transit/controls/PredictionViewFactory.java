/*
 * Picks the prediction view for a mode. Buses get the per-line grouped view, and tube, DLR and
 * overground share the tube view. Train or any other mode throws IllegalArgumentException.
 */
package com.zenvevo.transit.controls;

import android.content.Context;

import com.zenvevo.transit.model.Mode;

public class PredictionViewFactory {

    public static PredictionView create(Context context, Mode mode) {
        PredictionView view;
        switch (mode) {
            case TUBE: view = new TubePredictionView(context);break;
            case BUS: view = new BusPredictionView(context);break;
            case DLR: view = new TubePredictionView(context);break;
            case OVERGROUND:view = new TubePredictionView(context);break;
            case TRAIN:throw new IllegalArgumentException("suppoort for train transport type not yet implemented");
            default:throw new IllegalArgumentException("suppoort for unknown transport type not yet implemented");
        }
        return view;
    }
}
