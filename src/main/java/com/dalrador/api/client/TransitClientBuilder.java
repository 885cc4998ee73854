package com.dalrador.api.client;

import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

public final class TransitClientBuilder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    public TransitClientBuilder(HttpTransport transport, JsonFactory jsonFactory, HttpRequestInitializer httpRequestInitializer) {
        // Root URL and service path are fixed at construction; only the transport, JSON factory
        // and initializer come from the caller. The system property transit.api.rootUrl, when
        // set, points the client at another server.
        super(
            transport,
            jsonFactory,
            System.getProperty("transit.api.rootUrl", "https://transit-backend.example/_ah/api/"),
            "transit/v1/",
            httpRequestInitializer,
            false);
    }

    public TransitClient build() {
      return new TransitClient(this);
    }

    public TransitClientBuilder setApplicationName(String applicationName) {
     return (TransitClientBuilder) super.setApplicationName(applicationName);
    }

    public TransitClientBuilder setServicePath(String servicePath) {
     return (TransitClientBuilder) super.setServicePath(servicePath);
    }

}
