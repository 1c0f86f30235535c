/*
 * Hands a found pharmacy service to the response callback, and when the service is null falls back
 * to manager.fetchService with the same ids and callbacks.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.model.response.PharmacyService

class LoadServiceHandler(
    private val responseHandler: (PharmacyService) -> Unit,
    private val manager: PharmacyManagerImpl,
    private val pharmacyId: String,
    private val serviceId: String,
    private val errorHandler: (Throwable) -> Unit
) : (PharmacyService?) -> Unit {

    override fun invoke(service: PharmacyService?) {
        // The elvis branch runs only on null, since the callback returns Unit.
        service?.let { responseHandler(service) } ?: manager.fetchService(
            pharmacyId,
            serviceId,
            responseHandler,
            errorHandler
        )
    }

}
