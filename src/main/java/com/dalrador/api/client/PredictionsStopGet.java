/*
 * Builds the GET request for upcoming departures at one stop, answered as a RouteScheduleList. The
 * stop ID fills the {stopPublicId} path placeholder and the type is left for the query string,
 * both taken from the @Key fields. For example, stop "S1" with type 2 gives the path
 * predictions/stop/S1 with type=2 in the query.
 */
package com.dalrador.api.client;

import com.dalrador.api.client.model.RouteScheduleList;
import com.google.api.client.util.Preconditions;
import com.google.api.client.util.Key;

public class PredictionsStopGet extends TransitRequest<RouteScheduleList> {

  final PredictionsResource resource;

  /**
     * GET request for "predictions/stop/{stopPublicId}".
     *
     * @param stopPublicId Public ID of the stop
     *
     * @param type Transit type
     */
    protected PredictionsStopGet(PredictionsResource resource, String stopPublicId, Integer type) {
      super(resource.client, "GET", "predictions/stop/{stopPublicId}", null, RouteScheduleList.class);
      this.resource = resource;
      this.stopPublicId = Preconditions.checkNotNull(stopPublicId, "Required parameter stopPublicId must be specified.");
      // A null type throws NullPointerException once the stop ID check has passed.
      this.type = Preconditions.checkNotNull(type, "Required parameter type must be specified.");
    }

    public PredictionsStopGet setParameter(String name, Object value) {
      return (PredictionsStopGet) super.set(name, value);
    }

    @Override
    public TransitRequest set(String name, Object value) {
      return setParameter(name, value);
    }

    /**
     * Public ID of the stop
     */
    @Key
    private String stopPublicId;

    /**
     * Transit type
     */
    @Key
    private Integer type;

}
