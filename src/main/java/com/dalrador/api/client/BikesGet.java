/*
 * Builds the GET request for one stop's bike data, answered as a BikeStop. The required stop ID
 * sits in an @Key field, so the request's URI template fills {stopPublicId} from it.
 */
package com.dalrador.api.client;

import com.dalrador.api.client.model.BikeStop;
import com.google.api.client.util.Preconditions;
import com.google.api.client.util.Key;

public class BikesGet extends TransitRequest<BikeStop> {

    final BikesResource resource;

    /**
     * GET request for "bikes/{stopPublicId}".
     *
     * @param stopPublicId Public ID of the stop
     */
    protected BikesGet(BikesResource resource, String stopPublicId) {
      super(resource.client, "GET", "bikes/{stopPublicId}", null, BikeStop.class);
      this.resource = resource;
      // A null ID throws NullPointerException here, before the resource hands the request to the
      // client for initialization.
      this.stopPublicId = Preconditions.checkNotNull(stopPublicId, "Required parameter stopPublicId must be specified.");
    }

    public BikesGet setParameter(String name, Object value) {
      // Must call super.set directly; set below routes back here and would recurse.
      return (BikesGet) super.set(name, value);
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

}
