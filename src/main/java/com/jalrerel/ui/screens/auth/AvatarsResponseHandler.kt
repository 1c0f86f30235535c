/*
 * Unwraps a DefaultResponse of Avatar and forwards its data list to the callback.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.Avatar

internal class AvatarsResponseHandler(
    private val responseHandler: (List<Avatar>) -> Unit
) : Function1<DefaultResponse<Avatar>, Unit>{
    override fun invoke(it: DefaultResponse<Avatar>) {
        // When data is null the callback is not invoked, so the caller gets no signal at all.
        it.data?.let { data ->
            responseHandler(data)
        }
    }
}
