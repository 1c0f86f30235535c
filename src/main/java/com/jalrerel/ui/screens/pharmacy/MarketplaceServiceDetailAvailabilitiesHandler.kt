/*
 * Unwraps availability details from a default response and forwards them, or reports
 * AppError.missingData when response_2 is null.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.ServiceDetailAvailabilities

class MarketplaceServiceDetailAvailabilitiesHandler(
    private val responseHandler: (ServiceDetailAvailabilities) -> Unit,
    private val errorHandler: (Throwable) -> Unit
) : (DefaultResponse<ServiceDetailAvailabilities>) -> Unit {

    override fun invoke(defaultResponse: DefaultResponse<ServiceDetailAvailabilities>) {
        // The early return sends only the error, so responseHandler is never called with a missing
        // value.
        val availabilities = defaultResponse.response_2 ?: return errorHandler(AppError.missingData)
        responseHandler(availabilities)
    }

}
