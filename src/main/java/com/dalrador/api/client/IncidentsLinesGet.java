package com.dalrador.api.client;

import com.dalrador.api.client.model.LineIncidentList;
import com.google.b.a.f.ai;
import com.google.b.a.f.t;
import com.google.b.a.f.y;

public class IncidentsLinesGet extends TransitRequest<LineIncidentList> {

  final IncidentsResource resource;

  /**
   * GET request for "incidents/lines".
   *
   * @param type Transit type
   */
    protected IncidentsLinesGet(IncidentsResource resource, Integer type) {
      // No body is passed; the response is read as LineIncidentList. Type has no placeholder in
      // the path.
      super(resource.client, "GET", "incidents/lines", null, LineIncidentList.class);
      this.resource = resource;
      // Integer, not int, so an absent type is null rather than zero.
      this.type = ai.a(type, "Required parameter type must be specified.");
    }

    public IncidentsLinesGet setParameter(String name, Object value) {
      // super.set is required; set is overridden below and would recurse.
      return (IncidentsLinesGet) super.set(name, value);
    }

    @Override
    public TransitRequest set(String name, Object value) {
      // All inherited setters route here so chained calls keep this type.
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
     * Transit type
     */
    @y
    private Integer type;

}
