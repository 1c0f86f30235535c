/*
 * On any lookup failure, reports a null postcode instead of the error.
 */
package com.jalrerel.ui.screens.auth

internal class SearchPostCodeErrorHandler(
    private val responseHandler: (String?) -> Unit
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        responseHandler(null)
    }
}
