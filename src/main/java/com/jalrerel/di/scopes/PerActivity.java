/*
 * Runtime-retained javax.inject scope; an injector reuses one instance per binding within it.
 */
package com.jalrerel.di.scopes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
