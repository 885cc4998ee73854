// Stands in for the API client library's type preloader (com.google.b.a.f.m); Gson needs no
// preloading, so it only checks its argument.
package com.google.b.a.f;

public final class m {

    private m() {
    }

    public static void a(Class<?> type) {
        ai.a(type, "type");
    }
}
