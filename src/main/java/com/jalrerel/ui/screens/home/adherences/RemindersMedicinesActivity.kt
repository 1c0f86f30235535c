/*
 * Provides the patient picker shown when adding an alarm. It swaps in the reminders patient
 * fragment and adapter and sets the title. It also sets the application-wide
 * addingMedicineForAlarm flag for the life of the activity.
 */
package com.jalrerel.ui.screens.home.adherences

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.ui.model.SelectableItem
import com.jalrerel.ui.screens.me.PatientsActivity
import com.jalrerel.ui.screens.me.PatientsAdapter

open class RemindersMedicinesActivity : PatientsActivity() {

    override fun onCreateFragment(): BaseFragment<*> {
        return RemindersMedicinesPatientsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCentralisedTitle(R.string.add_alarm)
        // The flag stays true until onDestroy clears it.
        healtheraApplication.addingMedicineForAlarm = true
    }

    override fun onDestroy() {
        super.onDestroy()
        healtheraApplication.addingMedicineForAlarm = false
    }

    /**
     * A null item list becomes an empty one.
     */
    override fun patientsAdapter(items: List<SelectableItem>?): PatientsAdapter = RemindersMedicinesAdapter(this, items.orEmpty())
}
