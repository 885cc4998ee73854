// Stands in for the API client library's version constants (com.google.b.a.b.a_2).
package com.google.b.a.b;

public final class a_2 {

    public static final Integer a = 1;
    public static final Integer b = 14;
    public static final String d = "1.14.x";

    private a_2() {
    }
}
