/*
 * Hands the received adherences to the local alarm manager so their alarms are cancelled in one
 * call.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.PatientAdherence

internal class DeleteMedicationAdherencesHandler(
    private val manager: MedicationsManagerImpl
) : (List<PatientAdherence>) -> Unit {
    override fun invoke(t: List<PatientAdherence>) {
        manager.localAlarmManager.cancelAlarms(t)
    }
}
