/*
 * Passes a taken reminder's adherence to the optional listener; if the listener is null, the call
 * does nothing.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.ui.screens.base.OnActionListener

internal class TakeReminderHandler(private val listener: OnActionListener<PatientAdherence>?) : (PatientAdherence) -> Unit {
    override fun invoke(it: PatientAdherence) {
        listener?.onAction(it)
    }
}
