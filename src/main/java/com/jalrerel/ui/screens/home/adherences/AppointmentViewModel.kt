/*
 * Pairs an appointment with a flag that lets AppointmentView offer messaging the pharmacy, which
 * defaults to true.
 */
package com.jalrerel.ui.screens.home.adherences

import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.ui.model.Item

data class AppointmentViewModel(
    val appointment: Appointment,
    val canMessagePharmacy: Boolean = true
) : Item {
    override fun getItemType(): Int = 9
}
