/*
 * Builds the GET request for the line incidents of one transit type, answered as a
 * LineIncidentList. The path has no placeholder, so the @Key type field is sent as a query
 * parameter instead of filling the path.
 */
package com.dalrador.api.client;

import com.dalrador.api.client.model.LineIncidentList;
import com.google.api.client.util.Preconditions;
import com.google.api.client.util.Key;

public class IncidentsLinesGet extends TransitRequest<LineIncidentList> {

  final IncidentsResource resource;

  /**
   * GET request for "incidents/lines".
   *
   * @param type Transit type
   */
    protected IncidentsLinesGet(IncidentsResource resource, Integer type) {
      super(resource.client, "GET", "incidents/lines", null, LineIncidentList.class);
      this.resource = resource;
      // A null type throws NullPointerException here.
      this.type = Preconditions.checkNotNull(type, "Required parameter type must be specified.");
    }

    public IncidentsLinesGet setParameter(String name, Object value) {
      // Must reach super.set; set below routes back to this method.
      return (IncidentsLinesGet) super.set(name, value);
    }

    @Override
    public TransitRequest set(String name, Object value) {
      return setParameter(name, value);
    }

    /**
     * Transit type
     */
    @Key
    private Integer type;

}
