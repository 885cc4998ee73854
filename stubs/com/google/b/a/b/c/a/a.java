// Stands in for the API client library's JSON API client (com.google.b.a.b.c.a.a): keeps the
// builder's settings for the requests it creates.
package com.google.b.a.b.c.a;

import com.google.b.a.c.ab;
import com.google.b.a.c.v;
import com.google.b.a.d.d;

public abstract class a {

    public final ab transport;
    public final d jsonFactory;
    public final String rootUrl;
    public final String servicePath;
    public final v initializer;
    public final String applicationName;

    protected a(b builder) {
        transport = builder.transport;
        jsonFactory = builder.jsonFactory;
        rootUrl = builder.rootUrl;
        servicePath = builder.servicePath;
        initializer = builder.initializer;
        applicationName = builder.applicationName;
    }

    /** Initialises each new request. */
    protected void a(com.google.b.a.b.c.c<?> request) {
        if (initializer != null) {
            initializer.a(request);
        }
    }
}
