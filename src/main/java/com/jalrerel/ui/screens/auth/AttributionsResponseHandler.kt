/*
 * Adapts a DefaultResponse of Attribution into a plain callback by passing its response list on
 * unchanged.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.Attribution

internal class AttributionsResponseHandler(
    private val responseHandler: (List<Attribution>) -> Unit
) : Function1<DefaultResponse<Attribution>, Unit> {
    override fun invoke(it: DefaultResponse<Attribution>) {
        responseHandler(it.response)
    }
}
