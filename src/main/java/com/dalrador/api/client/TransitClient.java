package com.dalrador.api.client;

import com.google.b.a.b.c.a.a;
import com.google.b.a.f.ai;

public class TransitClient extends a {

    // Fails early unless google-api-client 1.14 is on the classpath.
    static {
          ai.b(com.google.b.a.b.a_2.a.intValue() == 1 && com.google.b.a.b.a_2.b.intValue() == 14
              , "You are currently running with version %s of google-api-client. " +
              "You need version 1.14 of google-api-client to run version " +
              "1.14.2-beta of the transit library.", com.google.b.a.b.a_2.d);
    }

    /**
     * Package-private: only TransitClientBuilder.build creates clients.
     */
    TransitClient(TransitClientBuilder builder) {
         super(builder);
    }

    /**
     * Each call builds a new wrapper that holds nothing but this client.
     */
    public BikesResource bikes() {
      return new BikesResource(this);
    }

    @Override
    protected void a(com.google.b.a.b.c.c<?> httpClientRequest) {
      super.a(httpClientRequest);
    }

    public IncidentsResource incidents() {
      return new IncidentsResource(this);
    }

    public PredictionsResource predictions() {
      return new PredictionsResource(this);
    }
}
