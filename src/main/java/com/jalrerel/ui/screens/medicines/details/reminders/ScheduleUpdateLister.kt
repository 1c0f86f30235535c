/*
 * Callback that receives the chosen schedule input, possibly null, once frequency days are
 * selected.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import com.jalrerel.ui.screens.medicines.ScheduleInput

interface ScheduleUpdateLister {
    fun onFrequencyDaysSelected(scheduleInput: ScheduleInput?)
}
