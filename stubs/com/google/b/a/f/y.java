// Stands in for the API client library's key annotation (com.google.b.a.f.y): the field is a JSON
// key or request parameter under its own name.
package com.google.b.a.f;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface y {
}
