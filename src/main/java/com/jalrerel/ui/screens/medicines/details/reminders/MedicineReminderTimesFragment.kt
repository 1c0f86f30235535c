/*
 * Shows the times-per-day step: a single quantity input bound from the model the presenter
 * supplies, and a Done button whose tint follows whether the entry is usable. Clicking Done
 * delegates to the presenter, which validates the count and returns the result.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import android.os.Bundle
import android.view.View
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.di.FragmentComponent
import com.jalrerel.ui.widgets.ButtonPrimary

class MedicineReminderTimesFragment : BaseFragment<MedicineReminderTimesPresenter>(),
    MedicineReminderTimesView {

    /**
     * Looked up through the fragment's view on every access, so these are valid only after the
     * view is created.
     */
    private val editTimesView: EditQuantityView get() = view.findViewById(R.id.editTimesView)
    private val buttonDone: ButtonPrimary get() = view.findViewById(R.id.buttonDone)

    override fun inject(fragmentComponent: FragmentComponent?) {
        // A null component leaves the presenter unset.
        presenter = fragmentComponent?.medicineReminderTimesPresenter
    }

    override fun getTitle(): String {
        return getString(R.string.time_of_day)
    }

    override fun onCreateViewId(): Int {
        return R.layout.fragment_medicine_schdule_times
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached here because the button getter needs the inflated view.
        buttonDone.setOnClickListener { presenter.saveScheduleInput() }
    }

    override fun setInput(vm: EditQuantityViewModel) {
        editTimesView.bindDose(vm)
    }

    override fun enableButton(enabled: Boolean) {
        // Only tints the button; the click listener stays attached, so saveScheduleInput still
        // performs its own validation.
        buttonDone.tint(enabled)
    }
}
