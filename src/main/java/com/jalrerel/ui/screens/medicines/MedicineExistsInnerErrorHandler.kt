/*
 * Passes false to the wrapped callback for any failure, the same answer as no match.
 */
package com.jalrerel.ui.screens.medicines

@PublishedApi
internal class MedicineExistsInnerErrorHandler (private val responseHandler: (Boolean) -> Unit) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        responseHandler(false)
    }

}
