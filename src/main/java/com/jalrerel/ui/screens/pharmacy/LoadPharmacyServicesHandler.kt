/*
 * Invoked with a list of ids, which it ignores. It then loads the stored services for this
 * pharmacy and deletes those missing from the fetched list.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.data.execute

class LoadPharmacyServicesHandler(
    private val impl: PharmacyManagerImpl,
    private val pharmacyId: String,
    private val services: List<PharmacyService>
) : (List<Long>) -> Unit {
    override fun invoke(ids: List<Long>) {
        impl.dataManager.pharmacyServices().services(pharmacyId)
            .execute(DeleteStaleServicesHandler(services, impl))
    }
}
