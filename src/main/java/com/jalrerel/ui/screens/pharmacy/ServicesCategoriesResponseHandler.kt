/*
 * Unwraps the category list from a DefaultResponse and passes it to the given callback.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.ServiceCategory

internal class ServicesCategoriesResponseHandler(
        private val responseHandler: (services: MutableList<ServiceCategory>) -> Unit
) : (DefaultResponse<ServiceCategory>) -> Unit {
    override fun invoke(servicesResponse: DefaultResponse<ServiceCategory>) {
        // The list is handed on as it arrives from the response, with no filtering or copying.
        responseHandler.invoke(servicesResponse.response)
    }
}
