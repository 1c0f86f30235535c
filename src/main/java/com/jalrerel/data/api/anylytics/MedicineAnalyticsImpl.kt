package com.jalrerel.data.api.anylytics

import androidx.core.os.bundleOf

import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.ui.screens.medicines.ScheduleInput

/**
 * Medicine events go to every provider through BaseAnalytics.track. A medicine is described by
 * its name, whether it is a repeat and its cycle length.
 */
class MedicineAnalyticsImpl(providers: List<AnalyticsProvider>) : BaseAnalytics(providers), MedicineAnalytics {

    private fun Medicine.params() = bundleOf(
        AnalyticsEventParam.NAME.param to medicineName,
        AnalyticsEventParam.TYPE.param to
                (if (repeatCycle > 0) AnalyticsParamValue.REPEAT else AnalyticsParamValue.ONEOFF).value,
        AnalyticsEventParam.CYCLE_LENGTH.param to repeatCycle
    )

    override fun addDependentStarted() = track(MedicineEvents.ADD_DEPENDENT_STARTED)

    override fun addMedicineStarted(prescriptionTab: Boolean) {
        track(
            MedicineEvents.ADD_MEDICINE_STARTED,
            bundleOf(AnalyticsEventParam.SOURCE.param to
                    (if (prescriptionTab) AnalyticsParamValue.REPEAT else AnalyticsParamValue.MEDICINE).value)
        )
    }

    override fun addMedicineStartedQuickJourney() = track(MedicineEvents.ADD_MEDICINE_STARTED_QUICK_JOURNEY)

    override fun addAnotherMedicineQuickJourney() = track(MedicineEvents.ADD_ANOTHER_MEDICINE_QUICK_JOURNEY)

    override fun addMedicineMedicineConfirmation() = track(MedicineEvents.MEDICINE_CONFIRMATION)

    override fun medicineFormLoaded() = track(MedicineEvents.MEDICINE_FORM_LOADED)

    override fun medicineStrengthLoaded() = track(MedicineEvents.MEDICINE_STRENGTH_LOADED)

    override fun medicineTypeSelectedRepeat() {
        track(MedicineEvents.MEDICINE_TYPE_SELECTED, bundleOf(AnalyticsEventParam.TYPE.param to AnalyticsParamValue.REPEAT.value))
    }

    override fun medicineTypeSelectedRepeatOneOff() {
        track(MedicineEvents.MEDICINE_TYPE_SELECTED, bundleOf(AnalyticsEventParam.TYPE.param to AnalyticsParamValue.ONEOFF.value))
    }

    override fun barcodeFound(medicine: Medicine) = track(MedicineEvents.BARCODE_FOUND, medicine.params())

    override fun medicineCycleSelected(medicine: Medicine) = track(MedicineEvents.MEDICINE_CYCLE_SELECTED, medicine.params())

    override fun medicineStrengthSelected() = track(MedicineEvents.MEDICINE_STRENGTH_SELECTED)

    override fun medicineFormSelected() = track(MedicineEvents.MEDICINE_FORM_SELECTED)

    override fun medicineSelectedFromList(medicine: Medicine) = track(MedicineEvents.MEDICINE_SELECTED_FROM_LIST, medicine.params())

    override fun medicineEndDateSelected(medicine: Medicine) = track(MedicineEvents.MEDICINE_END_DATE_SELECTED, medicine.params())

    override fun medicineEndDateChanged() = track(MedicineEvents.MEDICINE_END_DATE_CHANGED)

    override fun medicineAddCompletedQuickJourney(isRepeat: Boolean, daysRemaining: Int, source: String, cycleLength: Int) {
        track(
            MedicineEvents.MEDICINE_ADD_COMPLETED_QUICK_JOURNEY,
            bundleOf(
                AnalyticsEventParam.TYPE.param to
                        (if (isRepeat) AnalyticsParamValue.REPEAT else AnalyticsParamValue.ONEOFF).value,
                AnalyticsEventParam.DAYS_REMAINING.param to daysRemaining,
                AnalyticsEventParam.SOURCE.param to source,
                AnalyticsEventParam.CYCLE_LENGTH.param to cycleLength
            )
        )
    }

    override fun medicineAddCompleted(medicine: Medicine, scheduleInput: ScheduleInput?) {
        track(
            MedicineEvents.MEDICINE_ADD_COMPLETED,
            medicine.params().apply {
                putInt(AnalyticsEventParam.NO_OF_DAYS_REMINDERS.param, scheduleInput?.times?.size ?: 0)
            }
        )
    }

    override fun selectMedicineManually(medicine: Medicine) = track(MedicineEvents.SELECT_MEDICINE_MANUALLY, medicine.params())

    override fun medicineAddedManually(medicine: Medicine) = track(MedicineEvents.MEDICINE_ADDED_MANUALLY, medicine.params())

    override fun medicineAddFailed() = track(MedicineEvents.MEDICINE_ADD_FAILED)

    override fun barcodeNotFound(barcode: String?) {
        track(MedicineEvents.BARCODE_NOT_FOUND, bundleOf(AnalyticsEventParam.VALUE.param to barcode))
    }

    override fun medicineAlreadyExist() = track(MedicineEvents.MEDICINE_ALREADY_EXIST)

    override fun medicineSearch(searchText: String) {
        track(MedicineEvents.MEDICINE_SEARCH, bundleOf(AnalyticsEventParam.SEARCH_KEY.param to searchText))
    }

    override fun medicineScan() = track(MedicineEvents.MEDICINE_SCAN)

    override fun medicineScheduleSaved(alarmCount: Int, frequency: String, directFromMedicines: Boolean) {
        track(
            MedicineEvents.MEDICINE_SCHEDULE_SAVED,
            bundleOf(
                AnalyticsEventParam.NO_OF_DAYS_REMINDERS.param to alarmCount,
                AnalyticsEventParam.FREQUENCY.param to frequency,
                AnalyticsEventParam.VALUE.param to
                        (if (directFromMedicines) AnalyticsParamValue.YES else AnalyticsParamValue.NO).value
            )
        )
    }

    override fun medicineReminderSkipped() = track(MedicineEvents.MEDICINE_REMINDER_SKIPPED)

    override fun medicineReminderSet() = track(MedicineEvents.MEDICINE_REMINDER_SET)

    override fun medicineReminderStartFromDetails() {
        track(MedicineEvents.MEDICINE_REMINDER_STARTED, bundleOf(AnalyticsEventParam.SOURCE.param to AnalyticsParamValue.DETAILS.value))
    }

    override fun medicineReminderStartFromMedicineConfirmation() {
        track(
            MedicineEvents.MEDICINE_REMINDER_STARTED,
            bundleOf(AnalyticsEventParam.SOURCE.param to AnalyticsParamValue.MEDICINE_CONFIRMATION.value)
        )
    }

    override fun saveNote() = track(MedicineEvents.SAVE_NOTE)

    override fun medicineDeleted() = track(MedicineEvents.MEDICINE_DELETED)

    override fun medicineViewLoaded() = track(MedicineEvents.MEDICINE_VIEW_LOADED)
}
