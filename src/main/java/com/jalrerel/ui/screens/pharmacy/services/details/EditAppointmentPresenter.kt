/*
 * Presenter that reuses ServiceDetailsPresenter's booking flow to edit an existing appointment.
 * bindArguments reads the appointment from the arguments, onViewAttached has the view add the
 * cancel and back rows in the pharmacy's colour, and onPreferencesLoaded moves the calendar to the
 * appointment's date. Submitting calls updateAppointment instead of creating a booking, and
 * cancelAppointment needs pharmacy, user and appointment ids. The view's rows are hidden when a
 * request starts and shown again in onError.
 */
package com.jalrerel.ui.screens.pharmacy.services.details

import android.os.Bundle

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.utils.Utils

import javax.inject.Inject

import org.joda.time.DateTime

@Deprecated("RescheduleAppointmentPresenter")
class EditAppointmentPresenter @Inject constructor(
    dataManager: DataManager?,
    pharmacyManager: PharmacyManager,
    analyticsManager: AnalyticsManager,
    pharmacyNavigator: PharmacyNavigator,
    userManager: UserManager
) : ServiceDetailsPresenter(dataManager, analyticsManager, pharmacyManager, pharmacyNavigator, userManager) {

    /**
     * Null until bindArguments finds one; appointment() then falls back to an empty instance.
     */
    private var appointment: Appointment? = null

    override fun onViewAttached() {
        super.onViewAttached()
        // No rows are added if the pharmacy is not yet known when the view attaches.
        pharmacy?.let {
            view().addCancelTextView(it.getPrimaryColor(view?.viewContext))
        }
    }

    override fun onPreferencesLoaded() {
        // Does nothing if there is no appointment or it has no time.
        appointment?.appointmentTime?.run { view().setAppointmentDate(this) }
    }

    override fun bindArguments(arguments: Bundle?) {
        super.bindArguments(arguments)
        // The key is the Appointment class name from Utils.name, so the caller must store it under
        // that same key.
        appointment = arguments?.getParcelable(Utils.name(Appointment::class.java))
    }

    /**
     * The cast throws if the view is null or does not implement EditAppointmentView.
     */
    private fun view(): EditAppointmentView {
        return view as EditAppointmentView
    }

    /**
     * The edited appointment is added to the inherited appointments list before the base timing
     * lookup runs.
     */
    override fun getAvailableTimings(startDate: DateTime) {
        appointment?.run {
            appointments.add(this)
        }
        super.getAvailableTimings(startDate)
    }

    override fun appointment(): Appointment {
        return appointment ?: Appointment()
    }

    override fun bookAppointment(
        pharmacyId: String,
        userId: String,
        serviceId: String,
        appointment: Appointment
    ) {
        // Success goes to the view's onAppointmentUpdated, which reports back through
        // onSuccessAnimationFinished; failure goes to onError.
        pharmacyManager.updateAppointment(
            pharmacyId,
            userId,
            appointment,
            { view().onAppointmentUpdated() },
            { onError(it) })
    }

    /**
     * Clears the whole back stack, whereas goBack pops only one entry.
     */
    override fun popBack() {
        pharmacyNavigator.popAllFromBackStack()
    }

    /**
     * This is a silent no-op unless pharmacy id, user id and appointment id are all present.
     */
    fun cancelAppointment() {
        pharmacy?.pharmacyId?.let { pharmacyId ->
            userPreferences?.userId?.let { userId ->
                appointment?.appointmentId?.let { appointmentId ->
                    view().hideViews()
                    view().showProgress()
                    pharmacyManager.cancelAppointment(pharmacyId, userId,
                        appointmentId,
                        { view().onAppointmentCancelled() },
                        { onError(it) })
                }
            }
        }
    }

    override fun onBookAppointmentClicked() {
        // The base click handling runs first, then the cancel and back rows are hidden.
        super.onBookAppointmentClicked()
        view().hideViews()
    }

    override fun onError(throwable: Throwable) {
        // After any failure, including update and cancel, the rows and button are restored.
        super.onError(throwable)
        view().showViews()
    }

    fun goBack() {
        pharmacyNavigator.popBackStack()
    }
}
