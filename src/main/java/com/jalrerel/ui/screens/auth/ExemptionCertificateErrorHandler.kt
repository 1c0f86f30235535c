/*
 * Passes any throwable straight to the supplied error callback, unchanged.
 */
package com.jalrerel.ui.screens.auth

internal class ExemptionCertificateErrorHandler(
    private val errorHandler: (Throwable) -> Unit
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        errorHandler(it)
    }
}
