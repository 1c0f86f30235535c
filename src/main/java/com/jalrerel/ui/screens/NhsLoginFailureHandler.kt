/*
 * Hands every Throwable on to the wrapped error callback, adding nothing.
 */
package com.jalrerel.ui.screens

internal class NhsLoginFailureHandler(private val errorHandler: (Throwable) -> Unit) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        errorHandler(it)
    }
}
