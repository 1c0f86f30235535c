/*
 * After a reschedule, refreshes the local alarm for the adherence captured at construction, then
 * passes the callback's own adherence to the optional listener.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.ui.screens.base.OnActionListener

internal class RescheduleReminderHandler(private val manager: MedicationsManagerImpl, private val adherence: PatientAdherence, private val listener: OnActionListener<PatientAdherence>?) : (PatientAdherence) -> Unit {
    override fun invoke(it: PatientAdherence) {
        manager.localAlarmManager.updateAdherenceAlarm(adherence)
        listener?.onAction(it)
    }
}
