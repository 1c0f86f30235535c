/*
 * Adds queries that select pharmacy services by a pharmacy id, which may be null.
 */
package com.jalrerel.data.tables

import com.jalrerel.data.api.model.response.PharmacyService

import io.reactivex.Single

class ServicesTable(private val services: Services) :
    DatabaseTableImpl<PharmacyService>(services) {

    /**
     * count and allServices block the calling thread, while services returns a deferred Single.
     */
    fun count(pharmacyId: String?): Int {
        return services.count(pharmacyId)
    }

    fun allServices(pharmacyId: String?): List<PharmacyService> {
        return services.allServices(pharmacyId)
    }

    fun services(pharmacyId: String?): Single<List<PharmacyService>> {
        return services.services(pharmacyId)
    }

}
