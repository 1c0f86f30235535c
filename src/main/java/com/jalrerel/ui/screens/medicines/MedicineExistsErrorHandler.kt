/*
 * Passes false to the wrapped callback for any failure, whatever the error.
 */
package com.jalrerel.ui.screens.medicines

@PublishedApi
internal class MedicineExistsErrorHandler (private val responseHandler: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        responseHandler(false)
    }

}
