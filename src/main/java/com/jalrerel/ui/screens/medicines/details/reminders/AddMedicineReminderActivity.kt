/*
 * Reminders screen for adding a medicine: it injects the add-specific presenter, labels the
 * primary button with the set-alarm text, and routes the secondary button to the presenter's
 * skip-schedule step.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import com.jalrerel.R
import com.jalrerel.di.ActivityComponent

class AddMedicineReminderActivity : MedicineRemindersActivity() {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.addMedicineRemindersPresenter
    }

    override fun primaryButtonText(): Int = R.string.set_alarm

    override fun onSecondaryButtonClicked() {
        presenter?.skipAddSchedule()
    }
}
