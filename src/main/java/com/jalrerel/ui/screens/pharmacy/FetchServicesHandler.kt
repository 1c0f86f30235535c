package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.execute
import com.jalrerel.data.api.model.response.PharmacyService

class FetchServicesHandler(
    private val responseHandler: (List<PharmacyService>) -> Unit,
    private val manager: PharmacyManagerImpl,
    private val pharmacyId: String
) : (List<PharmacyService>) -> Unit {

    override fun invoke(services: List<PharmacyService>) {
        responseHandler.invoke(services)

        // The caller gets the list first; the same list is then saved and passed on to
        // LoadPharmacyServicesHandler.
        manager.dataManager.pharmacyServices().save(services).execute(LoadPharmacyServicesHandler(manager, pharmacyId, services))
    }

}
