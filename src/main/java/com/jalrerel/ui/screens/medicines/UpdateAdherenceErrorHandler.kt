/*
 * Passes the throwable to the optional error handler, or drops it when there is none.
 */
package com.jalrerel.ui.screens.medicines

internal class UpdateAdherenceErrorHandler(private val errorHandler: ((Throwable) -> Unit)?) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        errorHandler?.invoke(it)
    }
}
