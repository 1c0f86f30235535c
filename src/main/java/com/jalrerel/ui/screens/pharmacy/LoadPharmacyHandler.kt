/*
 * Delivers a loaded pharmacy to the caller first, then asks the manager to refresh that same
 * pharmacy id.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.model.response.Pharmacy

class LoadPharmacyHandler(
    private val responseHandler: (Pharmacy) -> Unit,
    private val manager: PharmacyManagerImpl,
    private val pharmacyId: String
) : (Pharmacy) -> Unit {

    override fun invoke(pharmacy: Pharmacy) {
        responseHandler(pharmacy)
        manager.refreshPharmacy(pharmacyId)
    }

}
