/*
 * Edits a single dose time of a ScheduleInput and sends the whole updated ScheduleInput back
 * through the navigator. onViewAttached reads the ScheduleInput and the dose position from the
 * fragment arguments and fills the view. updateDose and updateTime then change the selected
 * DoseTime, and saveScheduleInput either sends the result or shows a warning.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import android.content.Intent
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.medicines.DoseTime
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.medicines.ScheduleInput
import javax.inject.Inject
import org.joda.time.LocalTime

class MedicineReminderDosePresenter @Inject constructor(
    dataManager: DataManager,
    val medicationsNavigator: MedicationsNavigator
) : BasePresenter<MedicineReminderDoseView>(dataManager) {

    private lateinit var doseTime: DoseTime
    private var index: Int = 0
    private var scheduleInput: ScheduleInput = ScheduleInput()

    override fun onViewAttached() {
        super.onViewAttached()

        view.baseFragment.arguments?.let { bundle ->
            scheduleInput = getParcelable(view, ScheduleInput::class.java)
            // The "Dose" argument picks the entry in times; with no such key it falls back to 0,
            // the first dose.
            index = bundle.getInt("Dose", 0)

            doseTime = scheduleInput.times[index]
            view.apply {

                // The quantity field's type is always taken from the first dose, whichever index
                // is being edited.
                setInput(
                    EditQuantityViewModel(
                        getString(R.string.time_and_quantity),
                        doseTime.quantity,
                        OnActionListener<String> { value ->
                            updateDose(value)
                        },
                        0,
                        scheduleInput.times[0].mappedType
                    )
                )

                setTime(doseTime.local.hourOfDay, doseTime.local.minuteOfHour)
            }
        }
    }

    private fun updateDose(value: String) {
        // A blank field disables done and keeps the previous quantity, so clearing the field does
        // not zero the dose.
        view.enableButton(value.isNotBlank())
        if (value.isNotBlank())
            doseTime.quantity = value.toFloat()

    }

    fun saveScheduleInput() {
        (scheduleInput.times[index]).apply {
            local = doseTime.local
        }

        // A quantity of zero or below sends nothing back, and the warning quotes a range of 1 to
        // 1000.
        if (doseTime.quantity > 0) {
            medicationsNavigator.sendResult(
                Intent().putExtra(
                    "ScheduleInput",
                    scheduleInput
                )
            )
        } else {
            medicationsNavigator.showWarning(
                getString(R.string.warning),
                getString(R.string.select_the_range, 1, 1000)
            )
        }
    }

    fun updateTime(hour: Int, minute: Int) {
        doseTime.local = LocalTime(hour, minute)
    }


}
