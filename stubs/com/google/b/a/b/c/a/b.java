// Stands in for the API client library's JSON client builder (com.google.b.a.b.c.a.b).
package com.google.b.a.b.c.a;

import com.google.b.a.c.ab;
import com.google.b.a.c.v;
import com.google.b.a.d.d;
import com.google.b.a.f.ai;

public abstract class b extends com.google.b.a.b.c.b {

    /** legacyDataWrapper (responses wrapped in "data") is not supported; the app passes false. */
    protected b(ab transport, d jsonFactory, String rootUrl, String servicePath, v initializer,
            boolean legacyDataWrapper) {
        super(ai.a(transport, "transport"), ai.a(jsonFactory, "jsonFactory"), rootUrl, servicePath,
                initializer);
    }

    public b c(String servicePath) {
        this.servicePath = servicePath;
        return this;
    }

    public b d(String applicationName) {
        this.applicationName = applicationName;
        return this;
    }
}
