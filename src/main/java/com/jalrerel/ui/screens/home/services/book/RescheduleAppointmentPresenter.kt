/*
 * Runs the booking flow against an existing appointment. Before building items, it reads the
 * appointment from the fragment arguments, attaches it to the card model and picks the patient by
 * the appointment's dependent id. Submitting calls updateAppointment instead of booking. On
 * success it shows an alert whose OK finishes the navigation affinity.
 */
package com.jalrerel.ui.screens.home.services.book

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import javax.inject.Inject

class RescheduleAppointmentPresenter @Inject constructor(
    dataManager: DataManager,
    pharmacyManager: PharmacyManager,
    pharmacyNavigator: PharmacyNavigator,
    userManager: UserManager,
    userNavigator: UserNavigator
) :
    BookAppointmentFragmentPresenter(dataManager, pharmacyManager, pharmacyNavigator, userManager, userNavigator) {

    /**
     * Call-only pharmacies get the enquire label instead of the update request.
     */
    override val buttonText: Int get() = if (isCallOnly) R.string.call_pharmacy_to_enquire else R.string.request_update

    override fun buildItems() {
        (view?.arguments?.getExtra(Appointment::class.java))?.let {
            // If the arguments carry no Appointment, the previously held appointment is kept.
            appointment = it
        }
        servicePharmacyDataModel?.appointment = appointment
        patient = userManager.patient(appointment.dependentId)
        // The base build runs last, so it sees the updated appointment and patient.
        super.buildItems()
    }

    override fun bookAppointment(pharmacyId: String, userId: String, serviceId: String, appointment: Appointment) {
        view.showProgress()
        pharmacyManager.updateAppointment(pharmacyId, userId, appointment, {
            view.dismissProgress()
            pharmacyNavigator.currentActivity().showOKAlert(
                getString(R.string.appointment_updated),
                getString(R.string.you_will_be_notified_booking_update_requested)
            ) { _, _ -> pharmacyNavigator.finishNavigationAffinity() }
        }, { onError(it) })
    }

}
