/*
 * Unwraps a DefaultResponse of DeliveryOptions and hands its response list to the callback, with
 * no filtering or null check.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.DeliveryOptions

internal class DeliveryOptionsHandler(
    private val responseHandler: (List<DeliveryOptions>) -> Unit
) : Function1<DefaultResponse<DeliveryOptions>, Unit> {
    override fun invoke(it: DefaultResponse<DeliveryOptions>) {
        responseHandler(it.response)
    }
}
