/*
 * Picks the service whose serviceId matches the stored id from a list and forwards it, or reports
 * a plain AppError.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.model.response.PharmacyService

class ServiceHandler(
    private val responseHandler: (PharmacyService) -> Unit,
    private val errorHandler: (Throwable) -> Unit,
    private val serviceId: String
) : (List<PharmacyService>) -> Unit {

    override fun invoke(services: List<PharmacyService>) {
        // Only the first match is used, and an empty list or no match goes to errorHandler.
        services.firstOrNull { it.serviceId == serviceId }?.let { responseHandler(it) }
            ?: errorHandler(AppError())
    }
}
