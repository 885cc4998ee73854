// Stands in for the API client library's generic data object (com.google.b.a.f.t): its keys are the
// fields marked @y. Not a Map, so Gson reads and writes the fields themselves.
package com.google.b.a.f;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class t {

    private static final Gson GSON = new Gson();

    /** Sets the @y field called key; works directly, as subclasses route their setters here. */
    public t e(String key, Object value) {
        for (Field field : fields(getClass())) {
            if (field.getName().equals(key)) {
                try {
                    field.set(this, value);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    throw new IllegalArgumentException("cannot set " + key + " to " + value, e);
                }
                return this;
            }
        }
        throw new IllegalArgumentException("no key " + key + " in " + getClass().getName());
    }

    /** A deep copy, made by a Gson round trip to the same class. */
    public t e() {
        return GSON.fromJson(GSON.toJson(this), getClass());
    }

    /** The @y fields of type and its superclasses, subclass first, made accessible. */
    protected static List<Field> fields(Class<?> type) {
        List<Field> result = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(y.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    result.add(field);
                }
            }
        }
        return result;
    }
}
