/*
 * Extends RemindersMedicinesPatientsFragment by replacing the title after the parent builds its
 * view and turning off shouldShowAddDependent.
 */
package com.jalrerel.ui.screens.home.adherences

import android.os.Bundle
import android.view.View
import com.jalrerel.R

/**
 * The patient list of the alarm settings screen: the same list as for adding an alarm, under the
 * settings heading and without adding a dependent.
 */
class RemindersSettingsMedicinesPatientsFragment : RemindersMedicinesPatientsFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so it replaces any title the parent set. A null textTitle leaves the
        // title as it was.
        textTitle?.setText(R.string.alarm_settings_for)
    }

    override val shouldShowAddDependent: Boolean
        get() = false
}
