/*
 * Shows one reminder dose as a quantity field and a 12-hour time picker, and passes every edit to
 * MedicineReminderDosePresenter. The presenter fills the screen through setInput and setTime. Each
 * picker change goes back through updateTime, and the done button asks the presenter to save,
 * which either returns the result or shows a warning.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import android.os.Bundle
import android.view.View
import android.widget.TimePicker
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.di.FragmentComponent
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.ViewUtils

class MedicineReminderDoseFragment : BaseFragment<MedicineReminderDosePresenter>(),
    MedicineReminderDoseView {

    /**
     * Each view property runs findViewById on every access, so it only works once the layout from
     * onCreateViewId has been inflated.
     */
    private val editTimesView: EditQuantityView
        get() = view.findViewById(R.id.editTimesView)

    private val buttonDone: ButtonPrimary
        get() = view.findViewById(R.id.buttonDone)

    private val timePicker: TimePicker
        get() = view.findViewById(R.id.timePicker)

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.medicineScheduleDosePresenter
    }

    override fun getTitle(): String =
        getString(R.string.time_of_day)

    override fun getViewBackground() =
        ViewUtils.getColor(viewContext, R.color.white)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buttonDone.setOnClickListener { presenter.saveScheduleInput() }

        timePicker.apply {
            setIs24HourView(false)
            // Every wheel change is sent at once, so the presenter holds the picker's latest time
            // when done is pressed.
            setOnTimeChangedListener { _, hour, minute ->
                presenter.updateTime(hour, minute)
            }
        }
    }

    override fun setInput(editQuantityViewModel: EditQuantityViewModel) {
        editTimesView.bindDose(editQuantityViewModel)
    }

    override fun setTime(hour: Int, minute: Int) {
        timePicker.apply {
            setHour(hour)
            setMinute(minute)
        }

    }

    override fun enableButton(enable: Boolean) {
        buttonDone.tint(enable)
    }

    override fun onCreateViewId(): Int {
        return R.layout.fragment_medicine_schdule_dose
    }

}
