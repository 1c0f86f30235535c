/*
 * Unwraps a DefaultResponse by calling its response() method and hands the resulting service to
 * the wrapped handler.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.model.response.PharmacyService

class FetchServiceResponseHandler(
    private val responseHandler: (PharmacyService) -> Unit
) : (com.jalrerel.data.api.DefaultResponse<PharmacyService>) -> Unit {
    override fun invoke(response: com.jalrerel.data.api.DefaultResponse<PharmacyService>) {
        responseHandler.invoke(response.response())
    }
}
