/*
 * Getter-style wrappers over Throwable extension properties, where only getError adds a fallback.
 */
package com.jalrerel.extensions

/**
 * Function forms of the Throwable properties in Throwable_Extensions, for callers that import
 * them as getX().
 */
fun Throwable.getCode(): Int = code

/**
 * Never null: a failure with no parsed error gives its connection error.
 */
fun Throwable.getError(): Throwable = error ?: connectionError()

/**
 * May return null, unlike getError.
 */
fun Throwable.getErrorMessage(): String? = errorMessage
