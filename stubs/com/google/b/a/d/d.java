// Stands in for the API client library's JSON factory (com.google.b.a.d.d): reads response bodies.
package com.google.b.a.d;

import java.io.IOException;
import java.io.Reader;

public abstract class d {

    /** Parses the JSON read from reader into type; malformed JSON is an IOException. */
    public abstract <T> T a(Reader reader, Class<T> type) throws IOException;
}
