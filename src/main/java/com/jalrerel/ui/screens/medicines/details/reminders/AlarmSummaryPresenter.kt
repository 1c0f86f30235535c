/*
 * Presenter for the alarm summary screen. It reads a Medicine and a ScheduleInput from the
 * attached view's intent, and when no schedule extra is present it builds one from the medicine.
 * It then saves, adds, suspends or reactivates the medicine through MedicationsManager. Network
 * calls show progress first and dismiss it in their success callbacks, while failures go to
 * onError. Suspend and activate rewrite the suspended flag and ask the view to redraw its alarm
 * card.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.medicines.ScheduleInput
import com.jalrerel.utils.TimeUtils
import javax.inject.Inject

open class AlarmSummaryPresenter @Inject constructor(
    val userManager: UserManager,
    val medicationsManager: MedicationsManager,
    val medicationsNavigator: MedicationsNavigator,
    val analyticsManager: AnalyticsManager,
    val dataManager: DataManager
) : BasePresenter<AlarmSummaryView>() {
    /**
     * Seeded from the medicine in onViewAttached and overwritten by updatedViews after each
     * suspend or activate succeeds.
     */
    var suspended = false
    /**
     * Re-read from the intent extra on every access, so it is null whenever no view or intent is
     * attached.
     */
    val medicine: Medicine?
        get() {
            view?.intent?.let {
                return it.getExtra(Medicine::class.java)
            }
            return null
        }

    /**
     * Prefers the intent extra; otherwise each access calls generateScheduleInput again, so two
     * reads can return different objects.
     */
    val scheduleInput: ScheduleInput?
        get() {
            view?.intent?.let {
                val scheduleInput: ScheduleInput? = it.getExtra(ScheduleInput::class.java)
                scheduleInput?.let {
                    return scheduleInput
                }
            }

            return medicine?.let {
                medicationsManager.generateScheduleInput(it)
            }
        }

    override fun onViewAttached() {
        super.onViewAttached()
        // The comparison with true makes a missing medicine count as not suspended.
        suspended = medicine?.isSuspended() == true
    }

    fun addMedicine() {
        // Returns silently, with no progress shown, if either input is missing.
        val scheduleInput = scheduleInput ?: return
        val medicine = medicine ?: return

        val newMedicine = medicationsManager.assignSchedules(medicine, scheduleInput)
        // This nine-argument call resolves to a different addMedicine overload, not this method,
        // so it does not recurse; hasSchedules is taken from the medicine returned by
        // assignSchedules.
        addMedicine(
            medicationsManager,
            newMedicine,
            scheduleInput,
            newMedicine.hasSchedules(),
            view,
            this,
            dataManager,
            analyticsManager,
            medicationsNavigator
        )
    }

    fun setAlarm() {
        showProgress()
        medicine?.let { medicine ->
            scheduleInput?.let {
                // Inside success, it still refers to the schedule input, so analytics gets its
                // time count and frequency plus whether the original medicine had schedules.
                medicationsManager.updateSchedules(
                    medicine = medicine,
                    newSchedules = it,
                    success = { response ->
                        analyticsManager.medicine.medicineScheduleSaved(
                            it.times.size,
                            it.days.frequency.toString(),
                            medicine.hasSchedules()
                        )
                        view?.dismissProgress()
                        medicationsNavigator.finishNavigationAffinity()
                    },
                    failure = { onError(it) }
                )
            }
        }
    }

    fun suspendMedicine() {
        // The request runs only from the confirm button, since the cancel listener is null.
        medicine?.let { medicine ->
            medicationsNavigator.currentActivity().showConfirmationAlert(
                getString(R.string.suspend_medicine_alarms),
                getString(R.string.suspend_warning),
                getString(R.string.confirm),
                getString(R.string.cancel),
                { _, _ ->
                    medicine.suspendTimestamp = TimeUtils.nowUTC()
                    // The timestamp is set on the local object before the request, so it stays set
                    // even if the call fails.
                    view?.showProgress()
                    medicationsManager.suspendMedication(
                        medicine = medicine,
                        success = {
                            updatedViews(true)
                        }, failure = {
                            onError(it)
                        })
                },
                null)
        }
    }

    fun activateMedicine() {
        medicine?.let {
            view?.showProgress()
            // Restart the cycle when it has no start date or the start date has already passed
            if(it.schedules.firstOrNull()?.cycleStartDate?.isBeforeNow !=false){
                it.schedules.forEach {
                    it.cycleStartDate = TimeUtils.nowUTCLocal()
                }
            }
            medicationsManager.activateMedicine(
                medicine = it,
                success = {
                    updatedViews(false)
                }, failure = {
                    onError(it)
                })
        }
    }

    private fun updatedViews(suspended: Boolean) {
        // The qualified name is needed because the parameter shadows the property.
        this@AlarmSummaryPresenter.suspended = suspended
        view?.dismissProgress()
        view?.updateAlarmCard()
    }
}
