/*
 * Final step of the edit flow: once the appointment's service is loaded, opens the
 * edit-appointment screen. The screen gets the captured pharmacy and appointment along with that
 * service.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PharmacyService

class EditAppointmentHandler(
    private val pharmacyNavigator: PharmacyNavigator,
    private val pharmacy: Pharmacy,
    private val appointment: Appointment
) : (PharmacyService) -> Unit {
    override fun invoke(service: PharmacyService) {
        pharmacyNavigator.editAppointment(pharmacy, service, appointment)
    }
}
