/*
 * Passes a loaded service list unchanged to the stored response callback, and an empty list is
 * forwarded as it is.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.model.response.PharmacyService

class LoadServicesHandler(
    private val responseHandler: (List<PharmacyService>) -> Unit
) : (List<PharmacyService>) -> Unit {

    override fun invoke(services: List<PharmacyService>) {
        responseHandler(services)
    }

}
