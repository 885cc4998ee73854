package com.dalrador.api.client;

import com.dalrador.api.client.model.StopAlertList;
import com.google.b.a.f.ai;
import com.google.b.a.f.t;
import com.google.b.a.f.y;

public class IncidentsStopGet extends TransitRequest<StopAlertList> {

  final IncidentsResource resource;

  /**
     * GET request for "incidents/stop/{stopPublicId}".
     *
     * @param stopPublicId Public ID of the stop
     *
     * @param type Transit type
     */
    protected IncidentsStopGet(IncidentsResource resource, String stopPublicId, Integer type) {
      // No body is passed; the response is a StopAlertList. Only stopPublicId fills a path
      // placeholder.
      super(resource.client, "GET", "incidents/stop/{stopPublicId}", null, StopAlertList.class);
      this.resource = resource;
      this.stopPublicId = ai.a(stopPublicId, "Required parameter stopPublicId must be specified.");
      // Integer field: an absent type stays null instead of becoming zero.
      this.type = ai.a(type, "Required parameter type must be specified.");
    }

    public IncidentsStopGet setParameter(String name, Object value) {
      // super.set is required; set is overridden below and would recurse.
      return (IncidentsStopGet) super.set(name, value);
    }

    @Override
    public TransitRequest set(String name, Object value) {
      // Inherited setters all route to setParameter, so chained calls keep this type.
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
