/*
 * Declares the navigation operations for the medicine screens: searching and scanning for a
 * medicine, choosing its form, cycle and dates, setting reminder schedules, and opening reminder,
 * adherence, matching and patient-medicine screens. Callers pass the Medicine, Dependent,
 * ScheduleInput or notification that the next screen needs, and MedicationsNavigatorImpl turns
 * each call into a fragment push or an activity launch carrying that object. It extends
 * BaseNavigator, so an implementation also supplies the shared navigation behaviour declared
 * there.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.MedicinesGpsocResponse
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.notifications.MedicineNotification
import com.jalrerel.ui.screens.auth.BaseNavigator

interface MedicationsNavigator: BaseNavigator {
    fun searchMedicineOnly(dependent: Dependent?)
    /**
     * type is forwarded to the scanner fragment under the "ScannerType" argument key, and a null
     * dependent is accepted.
     */
    fun scanMedication(type : Int, dependent: Dependent?)
    fun medicationTypeFromScanner(medicine: Medicine)
    fun medicationFormFromScanner(medicine: Medicine)
    fun medicationFormFromSearch(medicine: Medicine)
    fun medicationTypeFromSearch(medicine: Medicine)
    fun medicineFormOrStrength(medicine: Medicine)

    fun medicationDate(medicine: Medicine)
    fun medicationCycle(medicine: Medicine)
    fun medicationConfirmation(medicine: Medicine)

    //region Remainder
    fun schedule(medicine: Medicine)//or medicine Reminders activity
    fun addMedicineManually(medicine : Medicine)

    fun addMedicineReminders(medicine: Medicine, scheduleInput: ScheduleInput)
    fun addMedicineSchedule(medicine: Medicine)

    //endregion



    fun scheduleFrequency(scheduleInput: ScheduleInput?)
    fun scheduleTimes(scheduleInput: ScheduleInput?, mappedType: MappedType)
    fun scheduleDose(scheduleInput: ScheduleInput, index: Int)
    fun medicineDetails(medicine : Medicine)
    /**
     * The null default lets callers open the medicine search with no dependent, as
     * mainWithAddMedicine does.
     */
    fun addMedicine(dependent : Dependent? = null)
    fun matchGpsocMedicines(matchResponse : MedicinesGpsocResponse, dependent: Dependent?)
    fun mainWithAddMedicine()
    fun scanInstructions()

    fun showAllReminders()
    fun reminderMedicines()
    fun reminderMedicinesSettings()
    fun showNotificationReminders(medicineNotification: MedicineNotification?)
    fun missedAdherence(adherence : PatientAdherence)

    fun showAddMedicine()
    fun startPatientMedicines(dependent: Dependent, remedies : List<CharSequence>)

    fun alarmSummary(medicine : Medicine, scheduleInput: ScheduleInput)
    fun addMedicineFrequency(medicine : Medicine)
    fun addMedicineAlarmSummary(medicine : Medicine, scheduleInput: ScheduleInput)
    fun alarmDetails(medicine : Medicine)
}
