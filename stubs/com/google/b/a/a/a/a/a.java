// Stands in for the API client library's default transport factory (com.google.b.a.a.a.a.a).
package com.google.b.a.a.a.a;

import com.google.b.a.c.ab;

public final class a {

    private a() {
    }

    public static ab a() {
        return new ab();
    }
}
