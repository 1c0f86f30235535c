/*
 * Loads user preferences and fills in the preferred pharmacy and surgery objects from their stored
 * ids, so callers get one assembled object.
 */
package com.jalrerel.data.tables

import com.jalrerel.data.LocalDatabase
import com.jalrerel.data.api.model.UserPreferences

import io.reactivex.Single

class PreferencesTable(private val localDatabase: LocalDatabase) :
    DatabaseTableImpl<UserPreferences>(localDatabase.preferences()) {

    override fun get(id: String?): Single<UserPreferences?> {
        // fromCallable defers the database reads until subscription, so they run on the
        // subscriber's scheduler.
        return Single.fromCallable { getPreferences(id) }
    }

    fun getPreferences(id: String?): UserPreferences {
        // Preferences must be read first, because the pharmacy and surgery lookups use the ids
        // stored in them.
        val preferences: UserPreferences = localDatabase.preferences().getPreferences(id)
        preferences.preferredPharmacy =
            localDatabase.pharmacies()?.getPharmacyById(preferences.preferredPharmacyId)
        preferences.preferredSurgery =
            localDatabase.surgeries()?.getSurgeryById(preferences.preferredSurgeryId)
        return preferences
    }

}
