/*
 * Runtime-retained field annotation carrying a header name string, which reflection can read from
 * annotated fields.
 */
package com.jalrerel.base.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface HeaderName {
    String value();
}
