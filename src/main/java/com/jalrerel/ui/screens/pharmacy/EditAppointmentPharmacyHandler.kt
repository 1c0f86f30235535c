/*
 * Receives a pharmacy, then fetches the appointment's service. Success opens the edit screen
 * through EditAppointmentHandler, and failure goes to the presenter.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.data.api.model.response.Pharmacy

class EditAppointmentPharmacyHandler(
    private val impl: PharmacyManagerImpl,
    private val appointment: Appointment,
    private val pharmacyNavigator: PharmacyNavigator
) : (Pharmacy) -> Unit {
    override fun invoke(pharmacy: Pharmacy) {
        // Both ids come from the appointment; the received pharmacy is only passed on to the edit
        // screen.
        val pharmacyId: String = appointment.pharmacyId
        val serviceId: String = appointment.serviceId
        impl.getPharmacyService(
            pharmacyId,
            serviceId,
            EditAppointmentHandler(pharmacyNavigator, pharmacy, appointment),
            EditAppointmentErrorHandler(pharmacyNavigator)
        )
    }
}
