/*
 * Adapts a cancel listener to a function type, so each appointment passed in reaches onAction
 * unchanged.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.ui.screens.base.OnActionListener

class CancelAppointmentHandler(
    private val onCancelListener: OnActionListener<Appointment>
) : (Appointment) -> Unit {
    override fun invoke(appointment: Appointment) {
        onCancelListener.onAction(appointment)
    }
}
