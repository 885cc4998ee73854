package com.dalrador.api.client;

public class BikesResource {

    final TransitClient client;

    public BikesResource(TransitClient client) {
      this.client = client;
    }

    /**
     * Creates a request for "bikes/{stopPublicId}" and lets the client initialize it.
     */
    public BikesGet get(String stopPublicId) throws java.io.IOException {
       // The request goes to the client before the caller gets a chance to change it.
       BikesGet result = new BikesGet(this, stopPublicId);
       client.initialize(result);
       return result;
    }

}
