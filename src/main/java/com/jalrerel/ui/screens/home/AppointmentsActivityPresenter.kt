/*
 * Feeds AppointmentsActivity. Once the view is attached it subscribes to the appointments flow.
 * Each emission becomes a list of view models, each flagged with whether the appointment's
 * pharmacy is the user's preferred one, and the list is pushed to the view. When an emission is
 * empty, the screen is closed through pharmacyNavigator.
 */
package com.jalrerel.ui.screens.home

import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.home.adherences.AppointmentActionClickListener
import com.jalrerel.ui.screens.home.adherences.AppointmentViewModel
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import javax.inject.Inject

class AppointmentsActivityPresenter @Inject constructor(
    dataManager: DataManager,
    val medicationsManager: MedicationsManager,
    val pharmacyManager: PharmacyManager,
    val pharmacyNavigator: PharmacyNavigator,
    val userManager: UserManager
) : BasePresenter<AppointmentsActivityView>(dataManager) {

    override fun onViewAttached() {
        super.onViewAttached()
        // Subscribing in onViewAttached means every later emission of the flow rebuilds the whole
        // list, not just the first one.
        subscribeFlow(dataManager.flowAppointments()) { onAppointmentsLoaded(it) }
    }

    private fun onAppointmentsLoaded(appointments: List<Appointment>) {
        val appointmentsViewModels = arrayListOf<AppointmentViewModel>()
        appointments.forEach {
            appointmentsViewModels.add(
                AppointmentViewModel(
                    it,
                    it.pharmacyId == userManager.userPreference?.preferredPharmacyId
                )
            )
        }
        // The list is shown before the empty check, so on an empty emission the view first
        // receives an empty list and then the activity is finished.
        view.displayAppointments(appointmentsViewModels)

        if (appointments.isEmpty()) {
            pharmacyNavigator.finishActivity()
        }
    }

    fun appointmentActionListener(): AppointmentActionClickListener =
        pharmacyManager.appointmentActionListener(pharmacyNavigator)
}
