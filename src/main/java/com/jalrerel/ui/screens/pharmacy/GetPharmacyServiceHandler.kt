/*
 * Passes a found pharmacy service to the response callback, or falls back to the manager's service
 * lookup when none is given.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.model.response.PharmacyService

class GetPharmacyServiceHandler(
    private val responseHandler: (PharmacyService) -> Unit,
    private val manager: PharmacyManagerImpl,
    private val pharmacyId: String,
    private val serviceId: String,
    private val errorHandler: (Throwable) -> Unit
) : (PharmacyService?) -> Unit {

    override fun invoke(service: PharmacyService?) {
        // responseHandler returns Unit, never null, so the elvis branch runs only when service is
        // null.
        service?.let { responseHandler(service) }
            ?: manager.service(
                pharmacyId,
                serviceId,
                responseHandler,
                errorHandler
            )
    }

}
