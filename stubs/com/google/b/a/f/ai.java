// Stands in for the API client library's preconditions (com.google.b.a.f.ai).
package com.google.b.a.f;

public final class ai {

    private ai() {
    }

    public static <T> T a(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static void b(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new IllegalArgumentException(String.format(format, args));
        }
    }
}
