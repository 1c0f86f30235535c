/*
 * Receives a loaded pharmacy, then asks the manager for the appointment's service at that
 * pharmacy. Success opens the appointment details screen, and failure goes to the presenter's
 * error path.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.data.api.model.response.Pharmacy

class AppointmentDetailsPharmacyHandler(
    private val impl: PharmacyManagerImpl,
    private val appointment: Appointment,
    private val pharmacyNavigator: PharmacyNavigator
) : (Pharmacy) -> Unit {
    override fun invoke(pharmacy: Pharmacy) {
        // The pharmacy id comes from the received pharmacy, while the service id comes from the
        // appointment.
        val pharmacyId: String = pharmacy.pharmacyId
        val serviceId: String = appointment.serviceId
        impl.getPharmacyService(
            pharmacyId,
            serviceId,
            OpenAppointmentDetailsHandler(pharmacyNavigator, pharmacy, appointment),
            AppointmentDetailsErrorHandler(pharmacyNavigator)
        )
    }
}
