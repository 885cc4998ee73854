/*
 * Common parent of the transit API's request classes. The constructor hands the HTTP method, URI
 * template, body and response class unchanged to the Google JSON client request. set returns the
 * request typed as TransitRequest, so subclass setters can be chained.
 */
package com.dalrador.api.client;

/**
 * Base of the transit API's requests: the four GET requests extend it, and their setters all end
 * in set, which hands on to the API client library.
 */
public abstract class TransitRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

    protected TransitRequest(TransitClient client, String method, String uriTemplate, Object content,
            Class<T> responseClass) {
        super(client, method, uriTemplate, content, responseClass);
    }

    /** Sets the request parameter called name; subclasses override this and call super.set. */
    public TransitRequest set(String name, Object value) {
        return (TransitRequest) super.set(name, value);
    }
}
