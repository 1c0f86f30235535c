/*
 * Frequency step for adding a medicine: it takes its presenter from the fragment component and
 * relabels the done button with the next-step text.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import com.jalrerel.R
import com.jalrerel.di.FragmentComponent

class AddMedicineReminderFrequencyFragment : MedicineReminderFrequencyFragment<AddMedicineReminderFrequencyPresenter>(),
        AddMedicineReminderFrequencyView {

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.addMedicineReminderFrequencyPresenter
        buttonDone?.setText(R.string.next)
    }
}
