/*
 * Root client that every transit request runs through. The builder constructs it, and each
 * accessor hands out a fresh resource bound to this client. Each resource passes every request it
 * creates back through initialize before returning it.
 */
package com.dalrador.api.client;

import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.util.Preconditions;

public class TransitClient extends AbstractGoogleJsonClient {

    // Fails early unless google-api-client 1.14 is on the classpath.
    static {
          // On a mismatch this throws IllegalStateException while the class loads, so no client
          // can be constructed.
          Preconditions.checkState(GoogleUtils.MAJOR_VERSION.intValue() == 1 && GoogleUtils.MINOR_VERSION.intValue() == 14
              , "You are currently running with version %s of google-api-client. " +
              "You need version 1.14 of google-api-client to run version " +
              "1.14.2-beta of the transit library.", GoogleUtils.VERSION);
    }

    TransitClient(TransitClientBuilder builder) {
         super(builder);
    }

    public BikesResource bikes() {
      return new BikesResource(this);
    }

    @Override
    protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
      // Overriding here lets the resource classes in this package call initialize.
      super.initialize(httpClientRequest);
    }

    public IncidentsResource incidents() {
      return new IncidentsResource(this);
    }

    public PredictionsResource predictions() {
      return new PredictionsResource(this);
    }
}
