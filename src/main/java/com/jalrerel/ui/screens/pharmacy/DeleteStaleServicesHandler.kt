/*
 * Deletes each stored pharmacy service that is missing from the fetched list, so storage matches
 * it. PharmacyService equality decides the match, and an empty fetched list deletes every stored
 * service.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.data.execute

class DeleteStaleServicesHandler(
    private val services: List<PharmacyService>,
    private val impl: PharmacyManagerImpl
) : (List<PharmacyService>) -> Unit {
    override fun invoke(storedServices: List<PharmacyService>) {
        for (storedService in storedServices) {
            if (!services.contains(storedService)) {
                impl.dataManager.pharmacyServices().delete(storedService).execute(IgnoreDeleteServiceCount())
            }
        }
    }
}
