package com.dalrador.api.client;

import com.google.b.a.c.ab;
import com.google.b.a.c.v;

public final class TransitClientBuilder extends com.google.b.a.b.c.a.b {

    public TransitClientBuilder(ab transport, com.google.b.a.d.d jsonFactory, v httpRequestInitializer) {
        // Root URL and service path are fixed at construction; only the transport, JSON factory
        // and initializer come from the caller.
        super(
            transport,
            jsonFactory,
            "https://transit-backend.example/_ah/api/",
            "transit/v1/",
            httpRequestInitializer,
            false);
    }

    public TransitClient build() {
      return new TransitClient(this);
    }

    public TransitClientBuilder setApplicationName(String applicationName) {
     // Must call super: d is overridden below and would recurse through this method.
     return (TransitClientBuilder) super.d(applicationName);
    }

    public TransitClientBuilder setServicePath(String servicePath) {
     return (TransitClientBuilder) super.c(servicePath);
    }

    /**
     * c and e go to setServicePath, d and f to setApplicationName; swapping them would mix up the
     * two values.
     */
    @Override
    public com.google.b.a.b.c.a.b c(String servicePath) {
     return setServicePath(servicePath);
    }

    @Override
    public com.google.b.a.b.c.a.b d(String applicationName) {
     return setApplicationName(applicationName);
    }

    @Override
    public com.google.b.a.b.c.b e(String servicePath) {
     return setServicePath(servicePath);
    }

    @Override
    public com.google.b.a.b.c.b f(String applicationName) {
     return setApplicationName(applicationName);
    }

}
