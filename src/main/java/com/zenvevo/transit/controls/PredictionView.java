/*
 * Lets callers bind a route schedule without knowing which mode's view renders it.
 */
package com.zenvevo.transit.controls;

import com.dalrador.api.client.model.RouteSchedule;

public interface PredictionView {

    void bind(RouteSchedule schedule);
}
