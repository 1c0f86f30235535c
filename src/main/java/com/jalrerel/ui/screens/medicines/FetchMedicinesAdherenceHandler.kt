/*
 * Stores fetched adherences locally, then returns the medicine list captured earlier, so callers
 * get medicines only after adherences are saved.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.PatientAdherence

internal class FetchMedicinesAdherenceHandler(
    private val manager: MedicationsManagerImpl,
    private val responseHandler: (MutableList<Medicine>) -> Unit,
    private val medicines: List<Medicine>
) : (DefaultResponse<PatientAdherence>) -> Unit {
    override fun invoke(t: DefaultResponse<PatientAdherence>) {
        manager.dataManager.insertOrUpdateAdherences(t.data)
        // The list is cast, not copied, so the handler receives the same list object given at
        // construction.
        responseHandler(medicines as MutableList<Medicine>)
    }
}
