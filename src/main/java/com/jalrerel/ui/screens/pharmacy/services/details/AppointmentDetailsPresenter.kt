/*
 * Holds the state behind the appointment details screen and drives AppointmentDetailsView. On
 * attach it reads the pharmacy, service and appointment from the view's arguments and the user
 * preferences from UserManager, then pushes them to the view. On each resume it reloads the
 * appointment list and redisplays when it finds the same appointment id. Edit hands the three
 * objects to PharmacyNavigator, cancel sends pharmacy, user and appointment ids to PharmacyManager
 * and pops back once the user confirms the alert, and addToCalendar launches a calendar insert
 * intent. Edit and cancel do nothing unless every value they pass on is present.
 */
package com.jalrerel.ui.screens.pharmacy.services.details

import android.content.Intent
import android.provider.CalendarContract
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.execute
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import javax.inject.Inject

class AppointmentDetailsPresenter @Inject constructor(
    dataManager: DataManager?,
    var pharmacyManager: PharmacyManager,
    private val pharmacyNavigator: PharmacyNavigator,
    val userManager: UserManager
) :
    BasePresenter<AppointmentDetailsView>(dataManager) {

    /**
     * Public so the fragment can read it for theming; set from the view's arguments in
     * onViewAttached.
     */
    var pharmacy: Pharmacy? = null
    private var pharmacyService: PharmacyService? = null
    private var appointment: Appointment? = null
    /**
     * Filled by the UserManager callback; cancelAppointment needs its userId.
     */
    private var userPreferences: UserPreferences? = null

    override fun onViewAttached() {

        // Without arguments nothing is loaded or displayed; otherwise each object is read from the
        // extras by its class.
        view?.arguments?.let {

            userManager.userPreference { userPreferences = it }
            pharmacy = it.getExtra(Pharmacy::class.java)
            pharmacyService = it.getExtra(PharmacyService::class.java)
            appointment = it.getExtra(Appointment::class.java)

            display()
        }
    }

    override fun onViewResumed() {
        super.onViewResumed()

        // Reloaded on every resume so changes made on another screen show up here.
        val appointments = dataManager.loadAppointments()

        execute(appointments, {

            // Matched by appointmentId; with no match the current appointment stays, and the empty
            // error callback leaves the screen unchanged on a failed load.
            it.find { it.appointmentId == appointment?.appointmentId }?.let {

                appointment = it
                display()
            }
        }, {
        })
    }

    /**
     * Each part is pushed only if its source is present, so the view may receive any subset of the
     * three calls.
     */
    fun display() {

        appointment?.let {

            view?.display(it)
        }

        pharmacy?.let {

            view?.displayAddress(it.address)
        }

        pharmacyService?.let {

            view?.displayServiceDetails(it.serviceName, it.serviceIcon)
        }
    }

    fun editAppointment() {

        pharmacy?.let { pharmacy ->

            pharmacyService?.let { pharmacyService ->

                appointment?.let { appointment ->

                    pharmacyNavigator.editAppointment(pharmacy, pharmacyService, appointment)
                }
            }
        }
    }

    /**
     * Runs only with pharmacy id, user id and appointment id all present; otherwise nothing
     * happens and no progress is shown.
     */
    private fun cancelAppointment() {

        pharmacy?.let { pharmacy ->
            pharmacy.pharmacyId?.let { pharmacyId ->

                userPreferences?.let { userPreferences ->
                    userPreferences.userId?.let { userId ->

                        appointment?.let { appointment ->
                            appointment.appointmentId?.let { appointmentId ->

                                view?.showProgress()
                                // Hidden while the request runs; onError brings the controls back
                                // if it fails.
                                view?.hideViews()

                                pharmacyManager.cancelAppointment(
                                    pharmacyId,
                                    userId,
                                    appointmentId,
                                    { appointment1 ->

                                        view?.dismissProgress()

                                        // The alert appears only while the view is still attached,
                                        // and its button pops the back stack.
                                        if (isAttached()) {

                                            pharmacyNavigator.currentActivity().showOKAlert(
                                                "Appointment cancelled",
                                                "Your appointment successfully cancelled",
                                                { dialog, i ->

                                                    pharmacyNavigator.popBackStack()
                                                })
                                        }
                                    },
                                    {

                                        // Routed through this presenter's onError so the controls
                                        // come back and the progress ends.
                                        onError(it)
                                    })
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Besides the base handling, restores the controls hidden by cancelAppointment and ends the
     * progress indicator.
     */
    override fun onError(throwable: Throwable) {
        super.onError(throwable)

        view?.showViews()
        view?.dismissProgress()
    }

    fun addToCalendar() {

        try {

            // Copied to a local so the null check holds for the mutable field.
            val appointment = appointment

            appointment?.let {

                it.appointmentTime?.let {

                    // Begin time in epoch millis; adding 3600000 ms gives, for example, 14:30 to
                    // 15:30.
                    val beginTime = it.millis
                    // event lasts one hour
                    val endTime = beginTime + 3600000
                    // An insert intent with the event item type asks a calendar app to open a new
                    // event prefilled with these extras.
                    val intent = Intent(Intent.ACTION_INSERT).apply {
                        type = "vnd.android.cursor.item/event"
                        putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
                        putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                        putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
                        putExtra(CalendarContract.Events.TITLE, this@AppointmentDetailsPresenter.appointment?.serviceName)
                        putExtra(CalendarContract.Events.EVENT_LOCATION, this@AppointmentDetailsPresenter.appointment?.pharmacyName)

                    }
                    // If the view, fragment or activity is null, nothing is launched.
                    view?.baseFragment?.baseActivity?.startActivity(intent)
                }
            }

        } catch (e: Exception) {

            // Any exception, such as no app able to handle the intent, is only printed.
            e.printStackTrace()
        }
    }
}
