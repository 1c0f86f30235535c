/*
 * Drives a day-by-day list of medicine reminders for the patient taken from the view, keeping the
 * selected day in start. setup either loads the day named by a notification held in the host
 * activity's intent or loads the current day directly. Each load asks MedicationsManager for the
 * day's list, and its second callback triggers a network fetch that leads back to another load.
 * The day-navigation methods move start and reload. dayState separately rates a single calendar
 * day on a background thread.
 */
package com.jalrerel.ui.screens.home.adherences

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.BackgroundExecutor
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Patient
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.nowLocal
import com.jalrerel.extensions.nowUTC
import com.jalrerel.extensions.toDateTime
import com.jalrerel.extensions.withDateStartOfDay
import com.jalrerel.extensions.withEndOfDay
import com.jalrerel.notifications.MedicineNotification
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator

import javax.inject.Inject

import org.joda.time.DateTime
import org.joda.time.LocalDate

class RemindersPresenter @Inject constructor(val analyticsManager: AnalyticsManager,
                                             val medicationsManager: MedicationsManager,
                                             private val medicationsNavigator: MedicationsNavigator,
                                             val dataManager: DataManager) :
    BasePresenter<AllRemindersView>(dataManager) {

    /**
     * Adherence opened from a notification, kept until displayMedicineSchedules selects it in the
     * list and then cleared, so later reloads do not select it again.
     */
    private var notificationAdherence: PatientAdherence? = null

    /**
     * Begins as the current local time, not the start of the day; onDateSelected and loadToday set
     * it to the day's start.
     */
    private var start: DateTime = nowLocal()

    val patient: Patient?
        get() = Patient.from(view)

    /**
     * Read from the hosting activity's intent on every access; null when the fragment has no
     * activity or the extra is absent.
     */
    private val medicineNotification: MedicineNotification?
        get() = view.baseFragment?.activity?.intent?.getExtra(MedicineNotification::class.java)

    fun setup() {
        val medicineNotification = medicineNotification

        if (medicineNotification != null) {
            loadNotificationAdherence(medicineNotification)
        } else {
            loadAdherence()
        }
    }

    // Only past days are rated from their adherences; today and later days report NONE.
    fun dayState(localDate: LocalDate, responseHandler: (AlarmsDayState) -> Unit) {
        val time = localDate.toDate().toDateTime()
        val patient = patient ?: return

        if (time == null) {
            responseHandler(AlarmsDayState.NONE)
            return
        }
        if (!time.isBefore(DateTime.now())) {
            responseHandler(AlarmsDayState.NONE)
            return
        }

        BackgroundExecutor {
            // The query covers the whole day, from its first to its last millisecond, and the
            // result of the when below is passed to responseHandler.
            val adherences = dataManager.getPeriodAdherences(patient, time.withTimeAtStartOfDay().millis, time.withEndOfDay().millis)
            val takenList = adherences.filter { it.isTaken }
            val skippedList = adherences.filter { it.isSkipped }

            when {
                adherences.isEmpty() -> AlarmsDayState.GREEN
                takenList.size == adherences.size -> AlarmsDayState.GREEN
                adherences.any { it.isActioned } -> {
                    if (skippedList.isNotEmpty()) AlarmsDayState.RED else AlarmsDayState.WHITE_RED
                }
                skippedList.isEmpty() || takenList.isEmpty() -> AlarmsDayState.WHITE_RED
                else -> AlarmsDayState.NONE
            }

        }.execute(responseHandler)
    }

    private fun loadAdherence() {
        // Nothing loads when the view yields no patient.
        patient?.also {
            medicationsManager.loadAdherenceList(it, start, {
                displayMedicineSchedules(it)
            }, {
                fetchAdherences()
            })
        }
    }

    /**
     * Progress is shown only on this path and is dismissed in the success callback of
     * reloadAdherences.
     */
    private fun fetchAdherences() {
        view.showProgress()
        reloadAdherences()
    }

    fun reloadAdherences() {
        medicationsManager.fetchAdherence(start, start.withEndOfDay(), {
            view.dismissProgress()

            // A non-empty fetch goes back through loadAdherence to read the stored list, while an
            // empty one shows an empty list without another load.
            if (it.isNotEmpty()) {
                loadAdherence()
            } else {
                view.displayAdherenceList(arrayListOf())
            }

        }) { onError(it) }
    }

    /**
     * If the adherence or its alarm time is null, start is left unchanged and nothing is loaded.
     */
    private fun loadNotificationAdherence(medicineNotification: MedicineNotification) {
        BackgroundExecutor {
            dataManager.getAdherence(medicineNotification.adherenceId)
        }.execute {
            notificationAdherence = it

            // Moves start to the alarm's day so that the loaded list contains the notified
            // adherence.
            it?.alarmTime?.withTimeAtStartOfDay()?.also {
                this@RemindersPresenter.start = it

                loadAdherence()
            }
        }
    }

    private fun displayMedicineSchedules(items: List<PatientAdherence>) {
        if (items.isEmpty()) {
            // The analytics label is past or future, depending on whether start lies before now.
            analyticsManager.home.noReminderForSelectedDate(if (start.isBeforeNow) getString(R.string.past) else getString(R.string.future))
        }

        view?.displayAdherenceList(items)

        // The notified item is found by equality; any exception thrown while selecting, scrolling
        // or notifying is caught by runCatching.
        runCatching {
            notificationAdherence?.also { adherence ->
                val index = items.indexOfFirst {
                    it == adherence
                }

                items.getOrNull(index)?.isSelected = true

                view?.recyclerView?.smoothScrollToPosition(index)
                view?.recyclerView?.notifyItemChange(index)
                notificationAdherence = null
            }
        }
    }

    /**
     * The callbacks are positional: the first refreshes the list, the second reloads the day, the
     * third opens the missed-adherence screen, and the last reports an error.
     */
    fun actionListener() = medicationsManager.actionListener(medicationsNavigator.currentActivity(), {
        if (view != null) view.recyclerView?.notifyDataSetChanged()
    }, {
        loadAdherence()
    }, {
        medicationsNavigator.missedAdherence(it)
    }) { onError(it) }

    fun onDateSelected(dateTime: DateTime) {
        start = dateTime.withDateStartOfDay()

        analyticsManager.home.reminderCalendarSelected(if (start.isBeforeNow) getString(R.string.past) else getString(R.string.future))
        loadAdherence()
    }

    fun onCalenderTapped() {
        analyticsManager.home.reminderCalendar()
    }

    fun loadNextDay() {
        // Keeps start's time of day, so stepping from the initial unnormalised start carries the
        // current clock time.
        start = start.plusDays(1)

        loadAdherence()
    }

    fun loadPrevDay() {
        start = start.minusDays(1)

        loadAdherence()
    }

    fun loadToday() {
        start = nowLocal().withDateStartOfDay()

        loadAdherence()
    }

    fun newAlarm() {
        medicationsNavigator.reminderMedicines()
    }

    fun alarmSettings() {
        medicationsNavigator.reminderMedicinesSettings()
    }
}
