// Stands in for the API client library's JSON request (com.google.b.a.b.c.a.c).
package com.google.b.a.b.c.a;

public abstract class c<T> extends com.google.b.a.b.c.c<T> {

    protected c(a client, String method, String uriTemplate, Object content, Class<T> responseClass) {
        super(client, method, uriTemplate, content, responseClass);
    }

    @SuppressWarnings("unchecked")
    public c<T> c(String name, Object value) {
        return (c<T>) super.d(name, value);
    }
}
