/*
 * Reduces a delete-account response to a single Boolean for the callback.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.BasicSuccessResponse
import com.jalrerel.data.api.DefaultResponse

internal class DeleteAccountHandler(
    private val responseHandler: (Boolean) -> Unit
) : Function1<DefaultResponse<BasicSuccessResponse>, Unit> {
    override fun invoke(it: DefaultResponse<BasicSuccessResponse>) {
        // A missing response body and a null success flag both give false.
        responseHandler(it.response()?.success ?: false)
    }
}
