/*
 * Builds a MasterService from a PharmacyService, with the given catalog id and optional postcode
 * plus the service's id, name, description, icon, pharmacy id, call-only and promote flags.
 */
@file:JvmName("ServicePharmacyCardViewKt")

package com.jalrerel.ui.screens.home.services

import com.jalrerel.data.api.model.response.PharmacyService

fun PharmacyService.masterService(serviceCatalogId: String?, postcode: String? = null): MasterService {
    val master = MasterService(serviceCatalogId, postcode)
    master.serviceId = serviceId
    master.serviceName = serviceName
    master.serviceDescription = serviceDescription
    master.serviceIcon = serviceIcon
    master.pharmacyId = pharmacyId

    master.postcode = postcode
    master.callOnly = callOnly
    master.promote = promote
    return master
}
