/*
 * Final step of the details flow: given the fetched service, opens the appointment details
 * activity with the captured pharmacy and appointment.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PharmacyService

class OpenAppointmentDetailsHandler(
    private val pharmacyNavigator: PharmacyNavigator,
    private val pharmacy: Pharmacy,
    private val appointment: Appointment
) : (PharmacyService) -> Unit {
    override fun invoke(service: PharmacyService) {
        pharmacyNavigator.appointmentDetailsActivity(pharmacy, service, appointment)
    }
}
