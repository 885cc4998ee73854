package com.dalrador.api.client;

import com.dalrador.api.client.model.RouteScheduleList;
import com.google.b.a.f.ai;
import com.google.b.a.f.t;
import com.google.b.a.f.y;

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
      // No body is passed; the response is a RouteScheduleList. Only stopPublicId fills a path
      // placeholder.
      super(resource.client, "GET", "predictions/stop/{stopPublicId}", null, RouteScheduleList.class);
      this.resource = resource;
      this.stopPublicId = ai.a(stopPublicId, "Required parameter stopPublicId must be specified.");
      // Integer field: an absent type stays null rather than becoming zero.
      this.type = ai.a(type, "Required parameter type must be specified.");
    }

    public PredictionsStopGet setParameter(String name, Object value) {
      // super.set is required; set is overridden below and would recurse.
      return (PredictionsStopGet) super.set(name, value);
    }

    @Override
    public TransitRequest set(String name, Object value) {
      // Every inherited setter routes here, so chained calls keep this type.
      return setParameter(name, value);
    }

    @Override
    public com.google.b.a.b.c.a.c c(String name, Object value) {
      return setParameter(name, value);
    }

    @Override
    public com.google.b.a.b.c.c d(String name, Object value) {
      return setParameter(name, value);
    }

    @Override
    public t e(String name, Object value) {
      return setParameter(name, value);
    }

    /**
     * Public ID of the stop
     */
    @y
    private String stopPublicId;

    /**
     * Transit type
     */
    @y
    private Integer type;

}
