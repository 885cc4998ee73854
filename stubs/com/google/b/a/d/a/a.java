// Stands in for the API client library's Gson JSON factory (com.google.b.a.d.a.a).
package com.google.b.a.d.a;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;

public class a extends com.google.b.a.d.d {

    private final Gson gson = new Gson();

    @Override
    public <T> T a(Reader reader, Class<T> type) throws IOException {
        try {
            return gson.fromJson(reader, type);
        } catch (JsonParseException e) {
            throw new IOException("bad JSON for " + type.getSimpleName() + ": " + e.getMessage(), e);
        }
    }
}
