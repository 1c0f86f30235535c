/*
 * Implements MedicationsNavigator for one BaseActivity: each call either pushes a fragment onto
 * that activity's stack or starts another activity, packing the Medicine, Dependent, ScheduleInput
 * or other object into fragment arguments or intent extras. The two fragment helpers build the
 * argument Bundles for the add-medicine steps, one holding a medicine and a back title and the
 * other a dependent and a scanner type. Scanner and search results both end in skipMedicineType,
 * which sets reorder defaults on the medicine before opening the options step. The reminder
 * schedule editors are started for a result under one shared request code, while the other screens
 * are started or presented without one.
 */
package com.jalrerel.ui.screens.medicines

import android.os.Bundle
import android.os.Parcelable

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.MedicinesGpsocResponse
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.extensions.put
import com.jalrerel.notifications.MedicineNotification
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.auth.BaseNavigatorImpl
import com.jalrerel.ui.screens.home.adherences.AlarmDetailsActivity
import com.jalrerel.ui.screens.home.adherences.MissedReasonActivity
import com.jalrerel.ui.screens.home.adherences.RemindersActivity
import com.jalrerel.ui.screens.home.adherences.RemindersMedicinesActivity
import com.jalrerel.ui.screens.home.adherences.RemindersSettingsMedicinesActivity
import com.jalrerel.ui.screens.medicines.add.AddMedicineActivity
import com.jalrerel.ui.screens.medicines.add.SearchMedicineActivity
import com.jalrerel.ui.screens.medicines.add.SearchMedicineOnlyFragment
import com.jalrerel.ui.screens.medicines.details.MedicationDetailsActivity
import com.jalrerel.ui.screens.medicines.details.reminders.AddMedicineAlarmSummaryActivity
import com.jalrerel.ui.screens.medicines.details.reminders.AddMedicineReminderActivity
import com.jalrerel.ui.screens.medicines.details.reminders.AddMedicineReminderFrequencyActivity
import com.jalrerel.ui.screens.medicines.details.reminders.AlarmSummaryActivity
import com.jalrerel.ui.screens.medicines.details.reminders.MedicineReminderDoseActivity
import com.jalrerel.ui.screens.medicines.details.reminders.MedicineReminderFrequencyActivity
import com.jalrerel.ui.screens.medicines.details.reminders.MedicineReminderTimesActivity
import com.jalrerel.ui.screens.medicines.details.reminders.MedicineRemindersActivity
import com.jalrerel.ui.screens.medicines.match.MedicineMatchActivity
import com.jalrerel.ui.screens.medicines.scan.MedicationScannerFragment
import com.jalrerel.ui.screens.medicines.scan.ScanBarcodeInstructionsActivity
import com.jalrerel.ui.screens.medicines.schedule.MedicationDatesFragment
import com.jalrerel.ui.screens.medicines.search.MedicineAddManuallyFragment
import com.jalrerel.ui.screens.medicines.search.MedicineFormStrengthFragment
import com.jalrerel.ui.screens.medicines.select.AddMedicineOptionsFragment
import com.jalrerel.ui.screens.medicines.select.SelectMedicationCycleFragment
import com.jalrerel.ui.screens.orderSchedules.PatientMedicinesActivity

import org.joda.time.DateTime

/**
 * The activity overrides the base navigator's property, so every fragment transaction and activity
 * launch below runs on this same activity instance.
 */
open class MedicationsNavigatorImpl(override val activity: BaseActivity<*>, val analyticsManager: AnalyticsManager,
                               val dataManager: DataManager
) : BaseNavigatorImpl(activity), MedicationsNavigator {
    /**
     * Replaces the fragment's arguments with the back title, stored under the key read from
     * R.string.backTitle, and the medicine, stored under put's own key. backTitle may be null. The
     * same fragment instance is returned, so the call can be passed straight into a fragment
     * transaction.
     */
    fun fragment(fragment: BaseFragment<*>, medicine: Medicine, backTitle: String? = null): BaseFragment<*> {
        fragment.arguments = Bundle().put(activity.getString(R.string.backTitle), backTitle).put(medicine)
        return fragment
    }

    /**
     * Stores the scanner type under "ScannerType" together with the dependent. Either value may be
     * null, and searchMedicineOnly passes no type.
     */
    fun fragment(fragment: BaseFragment<*>, dependent: Dependent?,type : Int?): BaseFragment<*> {
        fragment.arguments = Bundle().put("ScannerType", type).put(dependent)
        return fragment
    }

    //region Navigation

    override fun searchMedicineOnly(dependent: Dependent?) {
        // The back stack is cleared before the search fragment is shown, so the search becomes the
        // only fragment instead of stacking on top of earlier steps.
        activity.run {
            popAllFromBackStack()
            changeFragment(fragment(SearchMedicineOnlyFragment(),dependent,null))
        }
    }

    override fun scanMedication(type : Int, dependent: Dependent?) {
        // The scan analytics event is logged before the scanner fragment is pushed.
        analyticsManager.medicine.medicineScan()
        activity.addToStackFragment(fragment(MedicationScannerFragment(),dependent,type))
    }

    /**
     * A scanner result logs the barcode event and then skips type selection, going straight to the
     * options step through skipMedicineType.
     */
    override fun medicationTypeFromScanner(medicine: Medicine) {
        analyticsManager.medicine.barcodeFound(medicine)
        skipMedicineType(medicine)
    }
    /**
     * Changes the caller's Medicine in place: reorderTimestamp becomes the current time and
     * repeatCycle becomes 28, overwriting any values already set. The options fragment is then
     * pushed with the add_medicine back title.
     */
    private fun skipMedicineType(medicine: Medicine){
        medicine.run {
            reorderTimestamp = DateTime.now()
            repeatCycle = 28
        }
        activity.addToStackFragment(fragment(AddMedicineOptionsFragment(), medicine,activity.getString(R.string.add_medicine)))
    }

    override fun medicationFormFromScanner(medicine: Medicine) {
        analyticsManager.medicine.barcodeFound(medicine)
        skipMedicineType(medicine)
    }

    /**
     * This is the only step here that opens the form and strength fragment, and it uses the
     * add_medicine back title.
     */
    override fun medicineFormOrStrength(medicine: Medicine) {
        activity.addToStackFragment(fragment(MedicineFormStrengthFragment(), medicine,activity.getString(R.string.add_medicine)))
    }

    /**
     * Unlike the scanner path, the search path logs no analytics event before it calls
     * skipMedicineType.
     */
    override fun medicationTypeFromSearch(medicine: Medicine) {

        skipMedicineType(medicine)
    }

    /**
     * The cycle-selected event is logged first. The dates fragment then opens with the
     * schedule_order back title.
     */
    override fun medicationDate(medicine: Medicine) {
        analyticsManager.medicine.medicineCycleSelected(medicine)
        activity.addToStackFragment(fragment(MedicationDatesFragment(), medicine,activity.getString(R.string.schedule_order)))
    }

    override fun medicationCycle(medicine: Medicine) {
        // For a repeating medicine, the cycle selection screen opens with the medicine_cycle
        // title. For a one-off medicine, the dates screen opens directly with the
        // calculate_end_date title. Each branch logs its own analytics event.
        if (medicine.isRepeatCycle) {
            analyticsManager.medicine.medicineTypeSelectedRepeat()
            activity.addToStackFragment(fragment(SelectMedicationCycleFragment(), medicine,activity.getString(R.string.medicine_cycle)))
        } else {
            analyticsManager.medicine.medicineTypeSelectedRepeatOneOff()
            activity.addToStackFragment(fragment(MedicationDatesFragment(), medicine,activity.getString(R.string.calculate_end_date)))
        }
    }

    override fun medicationConfirmation(medicine: Medicine) {
            // finishNavigationAffinity from the base navigator runs before the success message is
            // shown.
            finishNavigationAffinity()
            medicineAdded()
    }

    override fun medicationFormFromSearch(medicine: Medicine) {
        skipMedicineType(medicine)
    }

    /**
     * The message is a literal string, not a string resource.
     */
    fun medicineAdded() {
        showSuccess("Medicine Added")
    }
    //endregion

    override fun schedule(medicine: Medicine) {
        activity.startActivity(MedicineRemindersActivity::class.java, medicine )
    }

    override fun addMedicineSchedule(medicine: Medicine) {
        // Starts reminder setup with a newly constructed ScheduleInput.
        addMedicineReminders(medicine, ScheduleInput())
    }
    /**
     * Both extras are keyed by the class simple names and cast to Parcelable, so the receiving
     * activity must read them with the same keys. A new ScheduleInput is sent on every call.
     */
    override fun addMedicineFrequency(medicine: Medicine) {
        activity.apply {
                startActivity(newIntent(AddMedicineReminderFrequencyActivity::class.java)
                    .putExtra(ScheduleInput::class.simpleName,ScheduleInput() as Parcelable)
                    .putExtra(Medicine::class.simpleName,medicine as Parcelable)
            )
        }
    }

    /**
     * Uses the same simple-name keys and Parcelable casts as addMedicineFrequency, but passes on
     * the caller's scheduleInput.
     */
    override fun addMedicineReminders(medicine: Medicine, scheduleInput: ScheduleInput) {
        activity.apply {
                startActivity(newIntent(AddMedicineReminderActivity::class.java)
                    .putExtra(ScheduleInput::class.simpleName,scheduleInput as Parcelable)
                    .putExtra(Medicine::class.simpleName,medicine as Parcelable)
            )
        }
    }

    /**
     * A null scheduleInput is passed through to the frequency screen unchanged.
     */
    override fun scheduleFrequency(scheduleInput: ScheduleInput?) {
        // Request code REC_SCHEDULE_INPUT is shared with scheduleTimes and scheduleDose. A result handler cannot
        // tell these three screens apart by request code alone.
        activity.startActivityForResult(MedicineReminderFrequencyActivity::class.java,scheduleInput,MedicineRemindersActivity.REC_SCHEDULE_INPUT)
    }

    /**
     * mappedType and scheduleInput are put into one Bundle by the put extension, so their keys
     * come from put rather than the simple-name keys used by the add-reminder screens.
     */
    override fun scheduleTimes(scheduleInput: ScheduleInput?, mappedType: MappedType) {
        activity.startActivityForResult(activity.newIntent(MedicineReminderTimesActivity::class.java)
            .putExtras(Bundle().put(mappedType).put(scheduleInput)),MedicineRemindersActivity.REC_SCHEDULE_INPUT)
    }

    override fun scheduleDose(scheduleInput: ScheduleInput, index: Int) {
        // The schedule goes through newIntent, and the dose index is added under the "Dose" extra
        // key.
        activity.startActivityForResult(activity.newIntent(MedicineReminderDoseActivity::class.java,scheduleInput).putExtra("Dose",index),MedicineRemindersActivity.REC_SCHEDULE_INPUT)
    }

    override fun medicineDetails(medicine : Medicine) {
        activity.startActivity(MedicationDetailsActivity::class.java,medicine)
    }
    override fun addMedicine(dependent: Dependent?) {
        activity.startActivity(SearchMedicineActivity::class.java,dependent)
    }

    /**
     * Uses presentActivity instead of startActivity. The dependent is cast to a nullable
     * Parcelable, so a null dependent can still be stored under "Dependent".
     */
    override fun matchGpsocMedicines(matchResponse: MedicinesGpsocResponse, dependent: Dependent?) {
        activity
            .presentActivity(activity.newIntent(MedicineMatchActivity::class.java,matchResponse)
                    .putExtra("Dependent",dependent as Parcelable?)
            )
    }

    override fun mainWithAddMedicine() {
        // MainActivity is started first and the search activity second, so the search is launched
        // after main with no dependent.
        activity.startActivity(MainActivity::class.java)
        addMedicine(null)
    }

    override fun scanInstructions() {
        // Presented rather than started, like the match screen.
        activity.presentActivity(ScanBarcodeInstructionsActivity::class.java)
    }

    override fun showAllReminders() {
        activity.startActivity(RemindersActivity::class.java)
    }

    override fun reminderMedicines() {
        activity.startActivity(activity.newIntent(RemindersMedicinesActivity::class.java))
    }

    override fun reminderMedicinesSettings() {
        activity.startActivity(activity.newIntent(RemindersSettingsMedicinesActivity::class.java))
    }

    /**
     * Builds its own arguments holding only the medicine, with no back title, unlike the fragment
     * helper.
     */
    override fun addMedicineManually(medicine: Medicine) {
        activity.addToStackFragment(MedicineAddManuallyFragment().apply {
            arguments = Bundle().put(medicine)
        })
    }

    /**
     * The same RemindersActivity as showAllReminders, but with the notification attached. The
     * notification may be null.
     */
    override fun showNotificationReminders(medicineNotification: MedicineNotification?) {
        activity.startActivity(RemindersActivity::class.java,medicineNotification)
    }

    override fun missedAdherence(adherence : PatientAdherence) {
        activity.startActivity(MissedReasonActivity::class.java,adherence)
    }

    override fun showAddMedicine() {
        activity.startActivity(AddMedicineActivity::class.java)
    }

    override fun startPatientMedicines(dependent: Dependent, remedies: List<CharSequence>) {

        // remedies is copied into a java.util.ArrayList because putCharSequenceArrayListExtra
        // takes an ArrayList. It is stored under "SelectedRemedies" next to the dependent.
        activity.startActivity(activity.newIntent(PatientMedicinesActivity::class.java,dependent).putCharSequenceArrayListExtra("SelectedRemedies",
            java.util.ArrayList<CharSequence>(remedies)))
    }

    override fun alarmSummary(medicine: Medicine, scheduleInput: ScheduleInput) {
        // The medicine is passed through newIntent, and the ScheduleInput is added under its
        // simple class name as a Parcelable.
        activity.startActivity(activity.newIntent(AlarmSummaryActivity::class.java,medicine).putExtra(
            ScheduleInput::class.simpleName,scheduleInput as Parcelable))
    }

    override fun addMedicineAlarmSummary(medicine: Medicine, scheduleInput: ScheduleInput) {
        // Packs the extras the same way as alarmSummary, but opens the add-flow summary screen.
        activity.startActivity(activity.newIntent(AddMedicineAlarmSummaryActivity::class.java,medicine).putExtra(
            ScheduleInput::class.simpleName,scheduleInput as Parcelable))
    }

    override fun alarmDetails(medicine: Medicine) {
        // Only the medicine is passed to the alarm details screen.
        activity.startActivity(activity.newIntent(AlarmDetailsActivity::class.java,medicine))
    }
}
