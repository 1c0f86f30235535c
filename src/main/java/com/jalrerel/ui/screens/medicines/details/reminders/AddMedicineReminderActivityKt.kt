/*
 * Shared steps for finishing a newly added medicine, written as MedicationsManager extensions with
 * plain-function wrappers. skipAddSchedule records the skip and then falls through to addMedicine.
 * addMedicine shows progress and calls addMedication with two callbacks: one logs analytics, opens
 * the confirmation screen and may set an order flag; the other logs the failure and hands the
 * error to the given presenter.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.medicines.ScheduleInput

fun MedicationsManager.skipAddSchedule(medicine: Medicine?,
                                       scheduleInput: ScheduleInput,
                                       hasSchedules: Boolean?,
                                       view: BaseView?,
                                       basePresenter: BasePresenter<*>,
                                       dataManager: DataManager,
                                       analyticsManager: AnalyticsManager,
                                       medicationsNavigator: MedicationsNavigator) {
    // The skip is logged even when medicine is null, and in that case nothing is added.
    analyticsManager.medicine.medicineReminderSkipped()
    medicine?.run {
        addMedicine(this, scheduleInput, hasSchedules, view, basePresenter, dataManager, analyticsManager, medicationsNavigator)
    }
}

fun MedicationsManager.addMedicine(medicine: Medicine,
                                   scheduleInput: ScheduleInput,
                                   hasSchedules: Boolean?,
                                   view: BaseView?,
                                   basePresenter: BasePresenter<*>,
                                   dataManager: DataManager,
                                   analyticsManager: AnalyticsManager,
                                   medicationsNavigator: MedicationsNavigator){
    view?.showProgress()
    // The first lambda does the completion work, and the second logs the failure and passes its
    // argument to basePresenter.onError.
    addMedication(medicine, { view?.dismissProgress()
    if (medicine.hasSchedules()) {
        // alarmCount is the number of chosen times, so three times gives 3; directFromMedicines is
        // true only when hasSchedules is true, so a null value counts as false.
        analyticsManager.medicine.medicineScheduleSaved(alarmCount = scheduleInput.times.size,
                frequency = scheduleInput.days.frequency.toString(),
                directFromMedicines = hasSchedules == true)
    }

    medicationsNavigator.medicationConfirmation(it)
    // The schedule is attached to the completion event only when the medicine has schedules;
    // otherwise null is sent.
    analyticsManager.medicine.medicineAddCompleted(medicine, if (medicine.hasSchedules()) scheduleInput else null)
    if (medicine.isAboutToRefill()) {
        // When isAboutToRefill() holds, the ORDER_MEDICATION action-event status is stored as
        // true.
        dataManager.preferencesManager.setActionEventStatus("ORDER_MEDICATION", true)
    }
}, {
    analyticsManager.medicine.medicineAddFailed()
    basePresenter.onError(it)
})
}

// The same two steps called with the manager as the first argument.
@JvmName("skipAddScheduleWith")
fun skipAddSchedule(medicationsManager: MedicationsManager, medicine: Medicine?, scheduleInput: ScheduleInput,
                    hasSchedules: Boolean?, view: BaseView?, basePresenter: BasePresenter<*>, dataManager: DataManager,
                    analyticsManager: AnalyticsManager, medicationsNavigator: MedicationsNavigator) =
    medicationsManager.skipAddSchedule(medicine, scheduleInput, hasSchedules, view, basePresenter, dataManager,
        analyticsManager, medicationsNavigator)

/**
 * An extension function takes its receiver as its first JVM parameter, so these wrappers need
 * distinct JVM names to avoid clashing with the extensions above.
 */
@JvmName("addMedicineWith")
fun addMedicine(medicationsManager: MedicationsManager, medicine: Medicine, scheduleInput: ScheduleInput,
                hasSchedules: Boolean?, view: BaseView?, basePresenter: BasePresenter<*>, dataManager: DataManager,
                analyticsManager: AnalyticsManager, medicationsNavigator: MedicationsNavigator) =
    medicationsManager.addMedicine(medicine, scheduleInput, hasSchedules, view, basePresenter, dataManager,
        analyticsManager, medicationsNavigator)
