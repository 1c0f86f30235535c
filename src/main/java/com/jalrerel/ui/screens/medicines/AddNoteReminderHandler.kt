/*
 * Forwards a chosen adherence to an optional action listener; when the listener is null, the
 * adherence is dropped silently.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.ui.screens.base.OnActionListener

internal class AddNoteReminderHandler(
    private val listener: OnActionListener<PatientAdherence>?
) : (PatientAdherence) -> Unit {
    override fun invoke(t: PatientAdherence) {
        listener?.onAction(t)
    }
}
