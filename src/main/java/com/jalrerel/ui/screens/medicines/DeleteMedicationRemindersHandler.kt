/*
 * Once a deletion reports its count, which goes unused, clears the medicine's stored adherences
 * and notes, then cancels its alarm by remedy id.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Medicine

internal class DeleteMedicationRemindersHandler(
    private val manager: MedicationsManagerImpl,
    private val medicine: Medicine
) : (Int) -> Unit {
    override fun invoke(t: Int) {
        manager.dataManager.deleteAdherencesAndNotes(medicine.remedyId)
        manager.localAlarmManager.cancelAlarm(medicine.remedyId)
    }
}
