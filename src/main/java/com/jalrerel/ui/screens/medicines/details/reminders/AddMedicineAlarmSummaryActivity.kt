/*
 * Alarm summary screen whose primary button asks the presenter to add the medicine rather than set
 * an alarm.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import com.jalrerel.R

class AddMedicineAlarmSummaryActivity : AlarmSummaryActivity() {

    override fun primaryButtonText(): Int = R.string.add_medicine

    override fun onPrimaryButtonClicked() {
        presenter?.addMedicine()
    }
}
