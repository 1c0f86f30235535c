/*
 * Declares the analytics calls for the medicine journeys: adding medicines by search, scan, list
 * or manual entry, quick-add, end dates, schedules, reminders, notes and deletion. Callers depend
 * only on this interface, and each method reports one event with the values it takes.
 */
package com.jalrerel.data.api.anylytics

import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.ui.screens.medicines.ScheduleInput

interface MedicineAnalytics {

    fun addDependentStarted()

    /**
     * prescriptionTab defaults to false, so callers that leave it out report false.
     */
    fun addMedicineStarted(prescriptionTab: Boolean = false)

    fun addMedicineStartedQuickJourney()

    fun addAnotherMedicineQuickJourney()

    fun addMedicineMedicineConfirmation()

    fun medicineFormLoaded()

    fun medicineStrengthLoaded()

    fun medicineTypeSelectedRepeat()

    fun medicineTypeSelectedRepeatOneOff()

    fun barcodeFound(medicine: Medicine)

    fun medicineCycleSelected(medicine: Medicine)

    fun medicineStrengthSelected()

    fun medicineFormSelected()

    fun medicineSelectedFromList(medicine: Medicine)

    fun medicineEndDateSelected(medicine: Medicine)

    fun medicineEndDateChanged()

    fun medicineAddCompletedQuickJourney(isRepeat: Boolean, daysRemaining: Int, source: String, cycleLength: Int)

    /**
     * scheduleInput is nullable, so an addition can be reported without any schedule data.
     */
    fun medicineAddCompleted(medicine: Medicine, scheduleInput: ScheduleInput?)

    fun selectMedicineManually(medicine: Medicine)

    fun medicineAddedManually(medicine: Medicine)

    fun medicineAddFailed()

    /**
     * barcode is nullable, so implementations must accept a lookup that has no code.
     */
    fun barcodeNotFound(barcode: String?)

    fun medicineAlreadyExist()

    fun medicineSearch(searchText: String)

    fun medicineScan()

    fun medicineScheduleSaved(alarmCount: Int, frequency: String, directFromMedicines: Boolean)

    fun medicineReminderSkipped()

    fun medicineReminderSet()

    fun medicineReminderStartFromDetails()

    fun medicineReminderStartFromMedicineConfirmation()

    fun saveNote()

    fun medicineDeleted()

    fun medicineViewLoaded()
}
