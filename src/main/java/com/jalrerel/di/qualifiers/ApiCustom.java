/*
 * Runtime-retained javax.inject qualifier that separates bindings of the same type.
 */
package com.jalrerel.di.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiCustom {
}
