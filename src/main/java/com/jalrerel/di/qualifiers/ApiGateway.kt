/*
 * Defines a runtime-kept injection qualifier, for parameters, functions and types, to tell
 * same-typed bindings apart.
 */
package com.jalrerel.di.qualifiers

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Qualifier
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiGateway
