/*
 * A single shared object that accepts a refreshed service list and does nothing with it.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.model.response.PharmacyService

object RefreshServicesHandler : (List<PharmacyService>) -> Unit {

    override fun invoke(services: List<PharmacyService>) {
        //do nothing
    }

}
