/*
 * Backs the times-per-day step. On attach it reads the schedule and mapped type from the view's
 * arguments and shows the current reminder count as an editable number. Edits update times and the
 * button state. Saving checks the count against MedicineReminderFrequencyPresenter.MAX_TIMES,
 * clears the old times, has MedicationsManager generate reminders for the count, and sends the
 * schedule back as "ScheduleInput".
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import android.content.Intent
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.medicines.MappedType
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.medicines.ScheduleInput
import javax.inject.Inject

class MedicineReminderTimesPresenter @Inject constructor(
    dataManager: DataManager,
    val medicationsNavigator: MedicationsNavigator,
    val medicationsManager: MedicationsManager
) : BasePresenter<MedicineReminderTimesView>(dataManager) {

    /**
     * Starts at 1 and is overwritten on attach with the number of times already in the schedule.
     */
    private var times: Int = 1

    /**
     * Set only in onViewAttached when arguments exist; saving before that throws.
     */
    private lateinit var mappedType: MappedType

    private var scheduleInput = ScheduleInput()

    override fun onViewAttached() {
        super.onViewAttached()
        // Without arguments nothing is loaded and no input is shown.
        if (view.baseFragment.arguments == null) {
            return
        }
        scheduleInput = getParcelable<ScheduleInput>(view, ScheduleInput::class.java)!!
        mappedType = getParcelable<MappedType>(view, MappedType::class.java)!!
        // For example, a schedule with three times shows 3.
        times = scheduleInput.times.size
        view.setInput(EditQuantityViewModel(
            getString(R.string.how_many_times_a_day),
            times.toFloat(),
            OnActionListener<String> { updateTimes(it) },
            0,
            null,
            false
        ))
    }

    private fun updateTimes(s: String) {
        val blank = s.isBlank()
        if (!blank) {
            // Parses through Double and truncates, so "2.9" becomes 2; blank input keeps the
            // previous count.
            times = s.toDouble().toInt()
        }
        // Zero or negative input is still stored in times but disables the button; saving rejects
        // it as well.
        view.enableButton(!(blank || times <= 0))
    }

    fun saveScheduleInput() {
        // Accepts 1 to MAX_TIMES, i.e. 1 to 5; a count of 6 shows the warning and leaves the
        // schedule untouched.
        if (times !in 1 until (MedicineReminderFrequencyPresenter.MAX_TIMES + 1)) {
            medicationsNavigator.showWarning(getString(R.string.add_reminder),
                getString(R.string.reminder_limit_warning, MedicineReminderFrequencyPresenter.MAX_TIMES)
            )
        } else {
            // Clears the old times so the manager receives the schedule without them.
            scheduleInput.times.clear()
            updateTimes()
        }
    }

    private fun updateTimes() {
        if (times !in 1 until (MedicineReminderFrequencyPresenter.MAX_TIMES + 1)) {
            medicationsNavigator.showWarning(getString(R.string.add_reminder),
                getString(R.string.reminder_limit_warning, MedicineReminderFrequencyPresenter.MAX_TIMES)
            )
        } else {
            // The schedule returned by the manager replaces the edited one and is the one sent
            // back.
            scheduleInput = medicationsManager.generateReminders(scheduleInput, times, mappedType)
            medicationsNavigator.sendResult(
                Intent().putExtra(
                    "ScheduleInput",
                    scheduleInput
                )
            )
        }
    }
}
