/*
 * Routes the result of a gpsoc medicine check, always giving the response to the caller first. If
 * no gpsoc medicines are returned, matched medicines are merged into the healthera list, one
 * analytics outcome is logged and that list is saved. Otherwise it logs a partial match and opens
 * the matching screen for the dependent.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.MedicinesGpsocResponse

internal class ValidateGpsocMedicinesHandler(private val responseHandler: (MedicinesGpsocResponse) -> Unit, private val dependent: Dependent?, private val manager: MedicationsManagerImpl, private val navigator: MedicationsNavigator, private val errorHandler: (Throwable) -> Unit) : (MedicinesGpsocResponse) -> Unit {
    override fun invoke(response: MedicinesGpsocResponse) {
        responseHandler(response)
        if (response.gpsocMedicines.isEmpty()) {
            val healtheraMedicines = response.healtheraMedicines
            // Merges into the list object returned by response.healtheraMedicines, so the save
            // below includes the matched medicines.
            healtheraMedicines.addAll(response.matchedMedicines)
            // The outcome is chosen by matched medicines first. For example, matched [] with
            // healthera [] logs no medicines, while matched [] with healthera [A] logs no match.
            if (response.matchedMedicines.isNotEmpty()) {
                manager.analyticsManager.nhsLogin.nhsLoginFullMatch(response)
            } else if (response.healtheraMedicines.isEmpty()) {
                manager.analyticsManager.nhsLogin.nhsLoginNoMedicines(response)
            } else {
                manager.analyticsManager.nhsLogin.nhsLoginNoMatch(response)
            }
            manager.insertOrUpdateMedicines(healtheraMedicines, errorHandler)
            return
        }
        // Falls back to the user's preferred surgery when the dependent has none
        val gpsoc = dependent?.surgery?.gpsoc
            ?: manager.dataManager.userPreferences?.preferredSurgery?.gpsoc
        // The sync-start event is recorded only when some gpsoc value was found; its flag tells
        // whether a dependent is involved.
        if (gpsoc != null) {
            manager.analyticsManager.surgery.medicineSyncStarted(gpsoc, dependent != null)
        }
        manager.analyticsManager.nhsLogin.nhsLoginPartialMatch(response)
        navigator.matchGpsocMedicines(response, dependent)
    }
}
