/*
 * Receives a Throwable and ignores it, so nothing is reported.
 */
package com.jalrerel.ui.screens

internal object OnCreateThrowableHandler : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        // Intentionally Do Nothing
    }
}
