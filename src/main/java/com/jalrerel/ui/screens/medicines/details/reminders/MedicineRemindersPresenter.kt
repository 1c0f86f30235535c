/*
 * Drives a medicine's reminder-schedule screen as a list of rows for frequency, reminder times,
 * start date and meal timing. init reads the Medicine from the launching intent and seeds
 * scheduleInput from the medicine's existing schedules via MedicationsManager, or from a
 * ScheduleInput extra, then shows the list. Each edit changes scheduleInput or the medicine, then
 * calls updateOptions. updateOptions refills the same options list that displayOptions gave the
 * view and notifies the recycler view. saveSchedule writes a generated instruction onto the
 * medicine before passing it and scheduleInput to the navigator.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import android.view.View
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.ApiError
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.showDatePicker
import com.jalrerel.extensions.withDateStartOfDay
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.medicines.Days
import com.jalrerel.ui.screens.medicines.DoseTime
import com.jalrerel.ui.screens.medicines.Frequency
import com.jalrerel.ui.screens.medicines.Frequency.BIRTH_CONTROL_CYCLE
import com.jalrerel.ui.screens.medicines.Frequency.NONE
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.medicines.ScheduleInput
import com.jalrerel.ui.widgets.ListItemResource
import com.jalrerel.ui.widgets.Resource
import com.jalrerel.ui.widgets.ResourceDrawable
import com.jalrerel.ui.widgets.ResourceString
import com.jalrerel.ui.widgets.SectionHeader
import javax.inject.Inject
import org.joda.time.DateTime

open class MedicineRemindersPresenter @Inject constructor(
    dataManager: DataManager,
    val analyticsManager: AnalyticsManager,
    val medicationsNavigator: MedicationsNavigator,
    val medicationsManager: MedicationsManager
) : BasePresenter<MedicineRemindersView>(dataManager) {

    /**
     * Stays null when the intent has no Medicine extra. The list then has no medicine row, and
     * saveSchedule does nothing.
     */
    var medicine: Medicine? = null
    /**
     * Replaced wholesale by updateScheduleInput, updateTimes and init, so references to an older
     * instance go stale.
     */
    var scheduleInput = ScheduleInput()
    /**
     * Set only in init, and only when a medicine is present.
     */
    private var hasSchedules: Boolean = false
    /**
     * One shared list, cleared before every rebuild so rows are never duplicated.
     */
    private var options = ArrayList<Item>()

    private fun isBirthControlCycle() = scheduleInput.days.frequency == BIRTH_CONTROL_CYCLE

    /**
     * Needs the activity attached: the medicine comes from baseActivity's intent and the schedule
     * extra from the view's intent.
     */
    open fun init() {

        // Get data extra passed in intent
        medicine = baseActivity?.intent?.getExtra(Medicine::class.java)

        medicine?.let {
            // Set state for hasSchedules
            hasSchedules = it.hasSchedules()

            if (!hasSchedules) {

                // Existing input passed in the intent
                val input = view.intent.getExtra(ScheduleInput::class.java)
                if (input == null) {
                    // With frequency NONE the frequency row reads "select" and proceed stays
                    // disabled.
                    scheduleInput.days = Days(Frequency.NONE)
                } else {
                    updateScheduleInput(input)
                }

            } else {
                // Setup defaults to reflect what option has been selected
                scheduleInput = medicationsManager.generateScheduleInput(medicine!!)
            }

        }

        // Runs even when medicine is null, so the screen still shows its rows.
        displayOptions()
    }

    private fun displayOptions() {

        options.clear()

        // Proceed needs at least one time and a chosen frequency. Two times with frequency NONE
        // still leave it disabled.
        view.enableProceed(scheduleInput.times.isNotEmpty() && scheduleInput.days.frequency != NONE)

        // Build options list
        buildOptions(options)

        // Display options
        view.displayOptions(options)
    }

    private fun updateOptions() {

        options.clear()

        view.enableProceed(scheduleInput.times.isNotEmpty() && scheduleInput.days.frequency != NONE)

        buildOptions(options)

        // Only notifies the adapter and does not hand the list to the view again, so it relies on
        // the view keeping the instance from displayOptions.
        view?.recyclerView?.notifyDataSetChanged()
    }

    private fun buildOptions(options: ArrayList<Item>) {

        val instruction = if (scheduleInput.days.frequency == NONE) getString(R.string.select) else scheduleInput.days.instruction

        // The medicine itself is added as an Item and forms the first row.
        medicine?.let { options.add(it) }

        options.add(SectionHeader(getString(R.string.frequency)))
        ListItemResource().apply {
            add(
                Resource(value = ResourceString(value = instruction), clickListener = View.OnClickListener { scheduleFrequency() }).withEndArrow()
            )
        }.let { options.add(it) }

        // Time of day
        options.add(SectionHeader(getString(R.string.time_of_day)))
        // The index i is captured per row so the edit screen knows which slot to change.
        for (i in 0 until scheduleInput.times.size) {
            val time = scheduleInput.times[i]
            val doseQuantity = time.toDisplayDoseQuantity()
            val doseTime = time.toDisplayTime()
            val onEditListener = View.OnClickListener {
                medicationsNavigator.scheduleDose(scheduleInput, i)
            }

            // Removes by equality with this DoseTime instead of by position.
            val onDeleteListener = View.OnClickListener { deleteTime(time) }
            options.add(ReminderItem(doseQuantity, doseTime, onEditListener, onDeleteListener))
        }

        // At most six reminder times
        if (scheduleInput.times.size < 6) {
            ListItemResource().apply {
                add(
                    Resource(value = ResourceString(value = getString(R.string.add_time), color = R.color.colorPrimary), start = ResourceDrawable(R.drawable.ic_plus, R.color.colorPrimary), clickListener = View.OnClickListener {
                        addTime()
                    })
                )
            }.let { options.add(it) }
        }

        // Start date
        options.add(SectionHeader(getString(R.string.start_date)))
        ListItemResource().apply {
            add(
                Resource(value = ResourceString(value = scheduleInput.cycleStartDateText), clickListener = View.OnClickListener {
                    // The picker opens on the current cycle start date, or the value
                    // getCycleStartDateSafe falls back to.
                    showDatePicker(scheduleInput.getCycleStartDateSafe())
                }).withEndArrow()
            )
        }.let { options.add(it) }

        // Meal timing
        options.add(SectionHeader(getString(R.string.i_need_to_take_my)))
        ListItemResource(type = 10).apply {
            add(
                Resource(
                    value = ResourceString(value = MealTag.Before.value),
                    top = ResourceDrawable(drawableRes = MealTag.resource(MealTag.Before.value)),
                    clickListener = View.OnClickListener {
                        mealTagSelected(MealTag.Before)
                    },
                    itemSelected = medicine?.mealTimingTag == MealTag.Before.value
                )
            )
            add(
                Resource(
                    value = ResourceString(value = MealTag.With.value),
                    top = ResourceDrawable(drawableRes = MealTag.resource(MealTag.With.value)),
                    clickListener = View.OnClickListener {
                        mealTagSelected(MealTag.With)
                    },
                    itemSelected = medicine?.mealTimingTag == MealTag.With.value
                )
            )
            add(
                Resource(
                    value = ResourceString(value = MealTag.After.value),
                    top = ResourceDrawable(drawableRes = MealTag.resource(MealTag.After.value)),
                    clickListener = View.OnClickListener {
                        mealTagSelected(MealTag.After)
                    },
                    itemSelected = medicine?.mealTimingTag == MealTag.After.value
                )
            )
            add(
                Resource(
                    value = ResourceString(value = MealTag.None.value),
                    top = ResourceDrawable(drawableRes = MealTag.resource(MealTag.None.value)),
                    clickListener = View.OnClickListener {
                        mealTagSelected(MealTag.None)
                    },
                    itemSelected = if (medicine?.mealTimingTag != null) medicine?.mealTimingTag == MealTag.None.value else true
                )
            )
        }.let { options.add(it) }

        options.add(Action.message(getString(R.string.reminder_disclaimer)))

    }

    fun mealTagSelected(tag: MealTag) {
        // With no medicine the tag is dropped, but the list is still rebuilt.
        medicine?.mealTimingTag = tag.value
        updateOptions()
    }

    private fun showDatePicker(dateTime: DateTime) {
        view?.baseActivity?.showDatePicker(dateTime, DateTime.now()) { newDate ->
            scheduleInput.cycleStartDate = newDate.withDateStartOfDay()
            updateOptions()
        }
    }

    /**
     * Asks for one more slot than now. For example, two times become a request for three.
     */
    private fun addTime() {
        // Refresh time slots.
        updateTimes(scheduleInput.times.size + 1)
    }

    private fun updateTimes(times: Int) {

        // Equal counts skip regeneration so the existing times are kept.
        if (times != scheduleInput.times.size) {
            // Regenerate the reminder times.
            scheduleInput.times.clear()

            scheduleInput = medicationsManager.generateReminders(
                scheduleInput, times, medicationsManager.getMappedType(
                    medicine?.getMedicineType()
                )
            )

            updateOptions()
        }

    }

    /**
     * Deleting the last time empties the list and disables proceed on the rebuild.
     */
    private fun deleteTime(doseTime: DoseTime) {
        // Delete time slots.
        scheduleInput.times.remove(doseTime)

        updateOptions()
    }

    override fun onError(error: Throwable) {

        view?.dismissProgress()
        // Duplicate-reminder API errors show as a warning dialog; any other error goes to the base
        // handling.
        if (error is ApiError && error.isDuplicateReminder) {
            medicationsNavigator.showWarning(getString(R.string.error), error.localizedMessage)
        } else {
            super.onError(error)
        }
    }

    fun updateScheduleInput(input: ScheduleInput?) {
        input?.let {
            scheduleInput = input

            // Birth-control cycles are forced to one reminder. Three incoming times, or none, are
            // regenerated as exactly one.
            if (isBirthControlCycle() && (input.times.isEmpty() || input.times.size > 1)) {

                // Birth control cycles use a single reminder
                scheduleInput = medicationsManager.generateReminders(
                    input, 1, medicationsManager.getMappedType(
                        medicine?.getMedicineType()
                    )
                )
            }

            // Passes the list to the view again instead of only notifying, because scheduleInput
            // may be a new object here.
            displayOptions()
        }
    }

    fun saveSchedule() {
        // Checked again at save because the add-time row still lets a birth-control schedule grow
        // past one time.
        if (isBirthControlCycle() && scheduleInput.times.size > 1) {
            medicationsNavigator.showWarning(getString(R.string.warning), getString(R.string.warning_birth_control_reminder))
        } else {
            // Update medicine with generated instruction
            medicine?.instruction = medicationsManager.generateInstruction(scheduleInput)

            // Call method on presenter to proceed as required.
            medicine?.let { updateMedicine(it) }
        }
    }

    open fun updateMedicine(medicine: Medicine) {
        medicationsNavigator.alarmSummary(medicine, scheduleInput)
    }

    open fun skipAddSchedule() {
        // The qualified name calls the package-level function, not this member of the same name.
        com.jalrerel.ui.screens.medicines.details.reminders.skipAddSchedule(medicationsManager, medicine, scheduleInput, medicine?.hasSchedules(), view, this, dataManager, analyticsManager, medicationsNavigator)
    }

    open fun scheduleFrequency() {
        medicationsNavigator.scheduleFrequency(scheduleInput)
    }

    /**
     * The value strings are what medicine.mealTimingTag stores and what the rows compare against,
     * so renaming one breaks the match with tags already saved.
     */
    enum class MealTag(val value: String) {
        Before("Before meals"), After("After meals"), With("With food"), None("No answer");

        companion object {

            /**
             * Any unrecognised value, including "No answer", falls through to the N/A icon.
             */
            fun resource(value: String) =
                when (value) {
                    Before.value -> R.drawable.ic_apples_before_meal
                    After.value -> R.drawable.ic_apples_after_meal
                    With.value -> R.drawable.ic_apples_with_meal
                    else -> R.drawable.ic_n_a
                }
        }
    }

}
