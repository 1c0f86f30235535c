/*
 * Alarm details screen built on AlarmSummaryActivity that replaces the title, the button labels
 * and the button actions. The primary button opens scheduling for the presenter's medicine, and
 * the secondary one suspends it.
 */
package com.jalrerel.ui.screens.home.adherences

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.ui.screens.medicines.details.reminders.AlarmSummaryActivity

class AlarmDetailsActivity : AlarmSummaryActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.alarm_details)
    }

    override fun updateAlarmCard() {

        // When the medicine is suspended, the stop button is hidden and updateAlarm gets a block
        // that reactivates it. The base card update is skipped.
        if(presenter != null && presenter!!.suspended) {
            hideSecondaryButton()

            updateAlarm {
                presenter?.activateMedicine()
            }

            return
        }

        super.updateAlarmCard()

        showSecondaryButton()
    }

    override fun primaryButtonText(): Int {
        return R.string.edit_alarm
    }

    override fun secondaryButtonText(): Int {
        return R.string.stop_alarm
    }

    override fun onPrimaryButtonClicked() {
        // Nothing happens if the presenter or its medicine is null.
        presenter?.medicine?.let { medicine ->
            presenter?.medicationsNavigator?.schedule(medicine)
        }
    }

    override fun onSecondaryButtonClicked() {
        presenter?.suspendMedicine()
    }
}
