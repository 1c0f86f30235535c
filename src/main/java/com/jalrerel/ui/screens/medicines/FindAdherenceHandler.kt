/*
 * Returns the first adherence, or null for an empty list, then disposes the manager's disposable
 * if one is set, after the handler has run.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.PatientAdherence

internal class FindAdherenceHandler(
    private val responseHandler: (PatientAdherence?) -> Unit,
    private val manager: MedicationsManagerImpl
) : (List<PatientAdherence>) -> Unit {
    override fun invoke(t: List<PatientAdherence>) {
        responseHandler(t.firstOrNull())
        manager.disposable?.dispose()
    }
}
