/*
 * Error callback that drops every throwable without reporting it.
 */
package com.jalrerel.ui.screens.pharmacy

internal object UpdatePharmacyErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        //do nothing
    }
}
