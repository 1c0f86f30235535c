/*
 * Passes an error to an optional error callback, and when there is no callback the error is
 * dropped.
 */
package com.jalrerel.ui.screens.pharmacy

class RefreshPharmacyErrorHandler(
    private val errorHandler: ((Throwable) -> Unit)?
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        errorHandler?.invoke(throwable)
    }

}
