/*
 * Lets the user pick how often a medicine is taken and fill in the settings that go with that
 * choice, then hands the edited schedule back through the navigator. init reads the medicine and
 * schedule from the view's arguments, then displayFrequency rebuilds the whole list of row models
 * from the current frequency. Row callbacks write straight into scheduleInput.days. A frequency
 * change swaps in a fresh days object and rebuilds the list, while field edits only update that
 * object and the button state. saveScheduleInput runs the range checks in validScheduleInput
 * before sending the schedule as the "ScheduleInput" extra.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import android.content.Intent
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.medicines.BirthControlCycle
import com.jalrerel.ui.screens.medicines.Days
import com.jalrerel.ui.screens.medicines.EveryXDays
import com.jalrerel.ui.screens.medicines.Frequency
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.medicines.ScheduleInput
import com.jalrerel.ui.screens.medicines.WeekDays
import javax.inject.Inject

open class MedicineReminderFrequencyPresenter<V : MedicineReminderFrequencyView> @Inject constructor(
    dataManager: DataManager,
    val medicationsNavigator: MedicationsNavigator
) : BasePresenter<V>(dataManager) {

    /**
     * Read from the view's arguments in init and passed into the frequency row model; it may stay
     * null.
     */
    var medicine: Medicine? = null
    /**
     * The schedule being edited: row callbacks mutate its days object in place, frequencyChanged
     * replaces it, and saveScheduleInput sends it back.
     */
    var scheduleInput = ScheduleInput()

    /**
     * Frequency of the schedule input passed to the screen.
     */
    private var frequency = Frequency.NONE

    /**
     * Must run before any row callback fires, because the handlers cast scheduleInput.days to the
     * subtype that matches the frequency loaded here.
     */
    open fun init() {
        medicine = getParcelable(view, Medicine::class.java)
        scheduleInput = getParcelable(view, ScheduleInput::class.java)
        this.frequency = scheduleInput.days.frequency
        displayFrequency()
    }

    private fun displayFrequency() {
        val list = arrayListOf<Item>()

        view.hideKeyBoard()

        // Disables the button only when no frequency is chosen yet; the DAYS_OF_WEEK branch below
        // can tighten this.
        view.enableButton(scheduleInput.days.frequency != Frequency.NONE)

        // The frequency selector is always the first row, and a selection in it is routed to
        // frequencyChanged.
        list.add(MedicineFrequencyViewModel(
            medicine,
            getString(R.string.how_do_you_take_your_medicine),
            scheduleInput.days.frequency,
            OnActionListener { frequencyChanged(it as Frequency) },
            Frequency.DAILY.ordinal
        ))

        // The casts depend on frequencyChanged having stored the subtype that matches the
        // frequency; any frequency not listed shows only the selector row.
        when (scheduleInput.days.frequency) {
            Frequency.DAYS_OF_WEEK -> {
                // With no weekday selected the screen cannot be submitted; for example, the empty
                // WeekDays() created on switching disables the button.
                view.enableButton((scheduleInput.days as WeekDays).days.size > 0)

                list.add(
                    WeekDaysViewModel(
                        getString(R.string.please_select_days),
                        scheduleInput.days as WeekDays,
                        OnActionListener<WeekDays> { weekDaySelected(it) },
                        Frequency.DAYS_OF_WEEK
                    )
                )
            }
            Frequency.EVERY_X_DAYS -> {
                list.add(
                    EditQuantityViewModel(
                        getString(R.string.every_days),
                        (scheduleInput.days as EveryXDays).days.toFloat(),
                        OnActionListener<String> { daysChanged(it) },
                        Frequency.EVERY_X_DAYS.ordinal
                    )
                )
            }
            // Two number rows: cycle[0] holds the cycle length and cycle[1] the break, the same
            // indexes validScheduleInput checks.
            Frequency.BIRTH_CONTROL_CYCLE -> {
                list.add(
                    EditQuantityViewModel(
                        getString(R.string.birth_control_how_long),
                        (scheduleInput.days as BirthControlCycle).cycle[0].toFloat(),
                        OnActionListener<String> { updateCycleLength(it) },
                        Frequency.BIRTH_CONTROL_CYCLE.ordinal
                    )
                )
                list.add(
                    EditQuantityViewModel(
                        getString(R.string.birth_control_break),
                        (scheduleInput.days as BirthControlCycle).cycle[1].toFloat(),
                        OnActionListener<String> { updateCycleOff(it) },
                        Frequency.BIRTH_CONTROL_CYCLE.ordinal
                    )
                )
            }
            else -> {}
        }

        view.displayOptions(list)
    }

    /**
     * Stores the set the row reports and keeps the button disabled while it contains no day.
     */
    private fun weekDaySelected(weekDays: WeekDays) {
        scheduleInput.days = weekDays
        view.enableButton((scheduleInput.days as WeekDays).days.size > 0)
    }

    /**
     * Parses through Float and truncates, so "21.7" stores 21; blank input keeps the old value but
     * disables the button.
     */
    private fun updateCycleLength(cycle: String) {
        if (validInput(cycle)) {
            ((scheduleInput.days) as BirthControlCycle).cycle[0] = cycle.toFloat().toInt()
        }
    }

    private fun updateCycleOff(cycleOff: String) {
        if (validInput(cycleOff)) {
            ((scheduleInput.days) as BirthControlCycle).cycle[1] = cycleOff.toFloat().toInt()
        }
    }

    // Enables the button for non-blank input and reports whether the input can be applied
    private fun validInput(text: String): Boolean {
        view.enableButton(text.isNotBlank())
        return text.isNotBlank()
    }

    /**
     * Same parsing as the cycle fields, so "3" and "3.0" both store 3.
     */
    private fun daysChanged(days: String) {
        if (validInput(days)) {
            ((scheduleInput.days) as EveryXDays).days = days.toFloat().toInt()
        }
    }

    /**
     * Tapping the already active frequency changes nothing, so entered details survive. A real
     * change discards them for a default object of the new type, and frequencies other than the
     * three listed get a plain Days.
     */
    private fun frequencyChanged(frequency: Frequency) {
        if (frequency != scheduleInput.days.frequency) {
            when (frequency) {
                Frequency.DAYS_OF_WEEK -> scheduleInput.days = WeekDays()
                Frequency.EVERY_X_DAYS -> scheduleInput.days = EveryXDays()
                Frequency.BIRTH_CONTROL_CYCLE -> scheduleInput.days = BirthControlCycle()
                else -> scheduleInput.days = Days()
            }
            displayFrequency()
        }
    }

    /**
     * Returns quietly after a failed check, because validScheduleInput has already shown the
     * warning.
     */
    open fun saveScheduleInput() {
        if (!validScheduleInput()) {
            return
        }

        medicationsNavigator.sendResult(
            Intent().putExtra(
                "ScheduleInput",
                scheduleInput
            )
        )
    }

    /**
     * Shows a navigator warning only for the first failing field; frequencies without numeric
     * fields always pass.
     */
    fun validScheduleInput(): Boolean {
        return when (scheduleInput.days.frequency) {
            Frequency.EVERY_X_DAYS -> {
                val days = (scheduleInput.days as EveryXDays).days
                // The accepted range is 2 to MAX_X_DAYS inclusive, so 1 and 366 fail while 2 and
                // 365 pass.
                if (days !in 2 until MAX_X_DAYS + 1) {
                    medicationsNavigator.showWarning(
                        getString(R.string.every_days),
                        getString(R.string.select_the_range, 2, MAX_X_DAYS)
                    )
                    return false
                }
                true
            }

            Frequency.BIRTH_CONTROL_CYCLE -> {
                val birthControlCycle = (scheduleInput.days as BirthControlCycle)

                // Cycle length must be 1 to 84. The break checked below may be 0 to 31, so only
                // the break may be zero.
                if (birthControlCycle.cycle[0] !in 1 until (MAX_CYCLE_0 + 1)) {
                    medicationsNavigator.showWarning(
                        getString(R.string.birth_control_cycle),
                        getString(R.string.select_the_birth_control_cycle, MAX_CYCLE_0)
                    )
                    return false
                }

                if (birthControlCycle.cycle[1] !in 0 until (MAX_CYCLE_1 + 1)) {
                    medicationsNavigator.showWarning(
                        getString(R.string.birth_control_cycle),
                        getString(R.string.select_the_birth_control_cycle_break, MAX_CYCLE_1)
                    )
                    return false
                }
                true
            }

            else -> true
        }
    }

    companion object {
        /**
         * Read by MedicineReminderTimesPresenter as the per-day reminder limit; this class does
         * not use it.
         */
        const val MAX_TIMES = 5
        const val MAX_X_DAYS = 365
        const val MAX_CYCLE_0 = 84
        const val MAX_CYCLE_1 = 31
    }
}
