/*
 * Takes the availability list out of a default response and forwards it to the response callback
 * without changes.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.ServiceAvailability

class ServiceAvailabilitiesHandler(
    private val responseHandler: (List<ServiceAvailability>) -> Unit
) : (DefaultResponse<ServiceAvailability>) -> Unit {

    override fun invoke(it: DefaultResponse<ServiceAvailability>) {
        responseHandler(it.response)
    }

}
