// Stands in for the API client library's request initializer (com.google.b.a.c.v).
package com.google.b.a.c;

public interface v {

    /** Called by the client on each request it creates, before the caller gets it. */
    void a(com.google.b.a.b.c.c<?> request);
}
