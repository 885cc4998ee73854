// Stands in for the API client library's client builder base (com.google.b.a.b.c.b). Setters store
// directly: subclasses override them to route back through super.
package com.google.b.a.b.c;

import com.google.b.a.c.ab;
import com.google.b.a.c.v;
import com.google.b.a.d.d;

public abstract class b {

    public ab transport;
    public d jsonFactory;
    public String rootUrl;
    public String servicePath;
    public v initializer;
    public String applicationName;

    protected b(ab transport, d jsonFactory, String rootUrl, String servicePath, v initializer) {
        this.transport = transport;
        this.jsonFactory = jsonFactory;
        this.rootUrl = rootUrl;
        this.servicePath = servicePath;
        this.initializer = initializer;
    }

    public b e(String servicePath) {
        this.servicePath = servicePath;
        return this;
    }

    public b f(String applicationName) {
        this.applicationName = applicationName;
        return this;
    }
}
