/*
 * Turns a redirect response into one of two callbacks: the redirect URL on success, or an error
 * otherwise.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.NHSRedirectUrl

/**
 *  Handles a [NHSRedirectUrl]
 */
private class NhsRedirectHandler(
    val errorHandler: (t: Throwable) -> Unit,
    val responseHandler: (redirectUrl: String) -> Unit,
) : Function1<DefaultResponse<NHSRedirectUrl?>, Unit> {

    override operator fun invoke(result: DefaultResponse<NHSRedirectUrl?>) {

        // Because also returns the non-null URL, the elvis branch runs only when the response or
        // its redirectUrl is null, giving errorHandler a new AppError.
        result.response()?.redirectUrl?.also { redirectUrl ->

            responseHandler.invoke(redirectUrl)
        } ?: errorHandler.invoke(AppError())
    }
}
