/*
 * Builds the GET request for the alerts at one stop, answered as a StopAlertList. Both required
 * values live in @Key fields: stopPublicId fills the {stopPublicId} placeholder of the path, and
 * type, which matches no placeholder, goes out as a query parameter.
 */
package com.dalrador.api.client;

import com.dalrador.api.client.model.StopAlertList;
import com.google.api.client.util.Preconditions;
import com.google.api.client.util.Key;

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
      super(resource.client, "GET", "incidents/stop/{stopPublicId}", null, StopAlertList.class);
      this.resource = resource;
      // Checked in argument order, so when both are null the stop ID message is the one thrown.
      this.stopPublicId = Preconditions.checkNotNull(stopPublicId, "Required parameter stopPublicId must be specified.");
      this.type = Preconditions.checkNotNull(type, "Required parameter type must be specified.");
    }

    public IncidentsStopGet setParameter(String name, Object value) {
      // Calls super.set; set below calls back into this method.
      return (IncidentsStopGet) super.set(name, value);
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
