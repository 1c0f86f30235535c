/*
 * Drives the screen that shows one pharmacy service and lets the user request an appointment slot.
 * On attach it reads the pharmacy and service from the view's arguments, waits for user
 * preferences, then fetches slot availabilities for a date through PharmacyManager and pushes them
 * to ServiceDetailsView. The selected slot, the shown date and the loaded preferences are kept as
 * state that onTimeClicked and onBookAppointmentClicked read later. Booking needs the preferences
 * callback to have run, because it requires a user id. Subclasses can replace the first fetch, the
 * appointment object, the booking call and the back navigation through the open hooks.
 */
package com.jalrerel.ui.screens.pharmacy.services.details

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.data.api.model.response.ServiceAvailability
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.nowUTC
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.utils.TimeUtils
import java.util.ArrayList
import javax.inject.Inject
import org.joda.time.DateTime

open class ServiceDetailsPresenter @Inject constructor(
        dataManager: DataManager?,
        private val analyticsManager: AnalyticsManager,
        var pharmacyManager: PharmacyManager,
        var pharmacyNavigator: PharmacyNavigator,
        private val userManager: UserManager
) : BasePresenter<ServiceDetailsView>(dataManager) {

    var pharmacy: Pharmacy? = null
    private var pharmacyService: PharmacyService? = null
    /**
     * The slot the booking button acts on. Each availabilities response resets it, and then a
     * matching appointment or onTimeClicked sets it.
     */
    private var selectedServiceAvailability: ServiceAvailability? = null
    protected var userPreferences: UserPreferences? = null
    /**
     * Existing appointments that are compared against each returned slot to preselect one; the
     * list starts empty.
     */
    protected var appointments: MutableList<Appointment> = ArrayList()
    /**
     * The day whose slots are shown, in UTC. It keeps the current time when it is today and holds
     * midnight otherwise.
     */
    var selectedDate: DateTime = nowUTC()

    /**
     * Arguments must be bound before the analytics call and the fetch, because both read the
     * pharmacy and service set there. The button stays disabled until a response or the
     * not-available state decides it.
     */
    override fun onViewAttached() {
        bindArguments(view?.arguments)

        view?.disableBottomButton()

        if (pharmacyService?.serviceName != null) {
            analyticsManager.pharmacy.serviceDetailsLoaded(pharmacyService!!.serviceName!!)
        }

        // The first availability fetch waits for preferences to arrive, so userPreferences is
        // already set before any slot can be booked.
        userManager.userPreference {
            userPreferences = it
            onPreferencesLoaded()
        }
    }

    /* Called once user preferences are loaded; subclasses may override it. */
    protected open fun onPreferencesLoaded() {
        getAvailableTimings(nowUTC())
    }

    /**
     * With a null bundle nothing is bound and the view is not themed, which later makes
     * getAvailableTimings return early.
     */
    open fun bindArguments(arguments: Bundle?) {
        arguments?.let { bundle ->
            pharmacy = bundle.getExtra(Pharmacy::class.java)
            pharmacyService = bundle.getExtra(PharmacyService::class.java)
            view?.applyPharmacyTheme(pharmacy)
            view?.setServiceDetails(pharmacyService)
        }
    }

    /**
     * Shows either a call-to-enquire state or requests the slots for the given date. It does
     * nothing until both pharmacy and service are bound.
     */
    open fun getAvailableTimings(startDate: DateTime) {
        if (pharmacyService == null || pharmacy == null) {
            return
        }

        selectedDate = TimeUtils.convertToUTC(startDate)
        // A date other than today is moved to the start of its day, so a later date asks for the
        // whole day while today keeps the current time.
        if (!TimeUtils.isToday(selectedDate)) {
            selectedDate = selectedDate.withTimeAtStartOfDay()
        }

        view?.disableBottomButton()

        // Booking is offered only when the service is not call-only and startDate lies strictly
        // between timeStart and timeEnd; a missing bound counts as outside. In that case the
        // button is enabled so the user can call instead.
        if (pharmacyService!!.callOnly || null == pharmacyService!!.timeEnd ||
                !pharmacyService!!.timeEnd.isAfter(startDate) ||
                null == pharmacyService!!.timeStart || !startDate.isAfter(pharmacyService!!.timeStart)) {
            view?.enableBottomButton()
            view?.showNotAvailableText()
            view?.setBottomButtonText(R.string.call_pharmacy_to_enquire)
        } else {
            analyticsManager.pharmacy.offersServiceBooking()

            view?.hideNotAvailableText()
            view?.setBottomButtonText(R.string.request_appointment)
            // The results go to onServiceAvailabilitiesResponse and failures go to onError.
            pharmacyManager.serviceAvailabilities(pharmacy!!.pharmacyId, pharmacyService!!.serviceId, selectedDate,
                    responseHandler = { serviceAvailabilities -> onServiceAvailabilitiesResponse(serviceAvailabilities) },
                    errorHandler = { onError(it) })
        }
    }

    /**
     * Walks every slot once. It marks today's past slots unavailable, finds the slot to scroll to
     * and preselects a slot that matches an existing appointment, then hands the list to the view.
     */
    private fun onServiceAvailabilitiesResponse(serviceAvailabilities: List<ServiceAvailability>) {
        selectedServiceAvailability = null

        // Stays 0 unless today's list holds a slot that covers the current local time.
        var index = 0
        for (i in 0 until serviceAvailabilities.size) {
            val serviceAvailability = serviceAvailabilities[i]
            serviceAvailability?.let { availability ->
                val startTime = availability.getStartTime()
                // Each slot is treated as 30 minutes long. A slot starting at 10:00 becomes the
                // scroll target on today when the local time is 10:15.
                val endTime = startTime.plusMinutes(30)
                if (TimeUtils.isToday(selectedDate) && TimeUtils.nowLocalTime().isAfter(startTime) && TimeUtils.nowLocalTime().isBefore(endTime)) {
                    index = i
                }

                // On today, a slot whose start has already passed is forced unavailable, even if
                // the server reported it open.
                if (startTime.millisOfDay < TimeUtils.nowLocalTime().millisOfDay && TimeUtils.isToday(selectedDate)) {
                    availability.available = 0
                }

                val selectedStartTime = availability.getStartTime()
        // Joins the shown date with the slot's hour and minute so it can be compared with
        // appointment times.
        var selectedDateTime = selectedDate
        selectedDateTime = selectedDateTime!!.withHourOfDay(selectedStartTime!!.hourOfDay)
                .withMinuteOfHour(selectedStartTime.minuteOfHour)

        // Matching uses month, day, hour and minute; the last slot that matches becomes
        // selectedServiceAvailability.
        if (appointments.isNotEmpty()) {
            for (appointment in appointments) {
                val appTime = appointment.appointmentTime
                appTime?.let {
                    if (it.monthOfYear == selectedDateTime.monthOfYear && it.dayOfMonth == selectedDateTime.dayOfMonth &&
                            it.hourOfDay == selectedDateTime.hourOfDay && it.minuteOfHour == selectedDateTime.minuteOfHour) {
                        availability.isSelected = true
                        selectedServiceAvailability = availability
                        availability.appointment = appointment
                    }
                }
            }
        }
            }
        }

        view?.displayAvailabilities(serviceAvailabilities, index)
        view?.hideNotAvailableText()
    }

    /**
     * Taps on unavailable slots are ignored. A slot already tied to an appointment disables the
     * button, and a free slot enables it.
     */
    fun onTimeClicked(serviceAvailability: ServiceAvailability) {
        if (serviceAvailability.isAvailable) {
            if (serviceAvailability.appointment == null) {
                view?.enableBottomButton()
            } else {
                view?.disableBottomButton()
            }
            // The previous pick is cleared before this slot is toggled. Tapping the already
            // selected slot therefore leaves it selected: it is set false here, then toggled back
            // to true.
            view?.getRecyclerView()?.baseAdapter?.items?.firstOrNull { it.isSelected }?.isSelected = false
            serviceAvailability.isSelected = !serviceAvailability.isSelected
            this.selectedServiceAvailability = serviceAvailability
            view?.getRecyclerView()?.notifyDataSetChanged()
        }
    }

    /**
     * With no selected slot, or when the service ends at or before the shown date, the user is
     * offered a call to the pharmacy instead of a booking.
     */
    open fun onBookAppointmentClicked() {
        if (pharmacyService == null) return

        if (selectedServiceAvailability == null || (null != pharmacyService!!.timeEnd &&
                        !pharmacyService!!.timeEnd.isAfter(selectedDate))) {
            view?.getBaseFragment()?.baseActivity?.showConfirmationAlert(
                    getString(R.string.not_available_to_book_on_this_date),
                    getString(R.string.would_you_like_to_call_pharmacy_at, pharmacy?.telephone),
                    getString(R.string.call),
                    getString(R.string.cancel)
            ) { _, _ -> view?.getBaseFragment()?.baseActivity?.dial(pharmacy?.telephone) }
            return
        }

        // Booking goes ahead only when every id is present. Otherwise the click does nothing and
        // no progress is shown.
        if (selectedServiceAvailability != null && pharmacy != null && pharmacy!!.pharmacyId != null &&
                userPreferences != null && userPreferences!!.userId != null && pharmacyService != null &&
                pharmacyService!!.serviceId != null) {

            view?.showProgress()
            bookAppointment(
                    pharmacyId = pharmacy!!.pharmacyId!!,
                    userId = userPreferences!!.userId!!,
                    serviceId = pharmacyService!!.serviceId!!,
                    appointment = updateAppointment(appointment(), selectedServiceAvailability!!)
            )
        }
    }

    /**
     * Sets the appointment time from the slot and prefers the server timestamp, which is in
     * seconds: 1,700 becomes 1,700,000 milliseconds. Without it, the shown date takes the slot's
     * hour and minute with seconds zeroed and is converted to UTC.
     */
    private fun updateAppointment(appointment: Appointment, serviceAvailability: ServiceAvailability): Appointment {
        val startTime = serviceAvailability.getStartTime()
        val timeStamp = serviceAvailability.timestamp

        if (timeStamp != null) {
            appointment.appointmentTime = DateTime().withMillis(timeStamp * 1000)
        } else {
            val time: DateTime = selectedDate.withHourOfDay(startTime!!.hourOfDay)
                    .withMinuteOfHour(startTime.minuteOfHour).withSecondOfMinute(0)

            appointment.appointmentTime = TimeUtils.convertToUTC(time)
        }

        return appointment
    }

    /**
     * Subclasses may return a prefilled appointment; updateAppointment overwrites its time.
     */
    protected open fun appointment(): Appointment {
        return Appointment()
    }

    /**
     * On success the view is told the booking is done, and onError handles failures. The progress
     * shown before this call is dismissed in onSuccessAnimationFinished.
     */
    protected open fun bookAppointment(pharmacyId: String, userId: String, serviceId: String, appointment: Appointment) {
        analyticsManager.pharmacy.serviceSlotRequested()

        pharmacyManager.bookAppointment(pharmacyId, userId, serviceId, appointment,
                responseHandler = { view?.onAppointmentBooked() },
                errorHandler = { onError(it) })
    }

    /**
     * The dismiss call runs before the attachment check. The alert, and the back navigation when
     * OK is tapped, happen only while the presenter is attached.
     */
    fun onSuccessAnimationFinished(title: String, message: String) {
        view?.dismissProgress()

        if (!isAttached()) return

        pharmacyNavigator.currentActivity().showOKAlert(title, message) { _, _ -> popBack() }
    }

    /**
     * Subclasses can replace the back navigation that runs after a booking.
     */
    protected open fun popBack() {
        pharmacyNavigator.popBackStack()
    }

}
