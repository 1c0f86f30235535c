/*
 * Builds one RemindersMedicinesFragment per patient page, with that page's patient as its
 * argument.
 */
package com.jalrerel.ui.screens.home.adherences

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jalrerel.data.api.model.Patient
import com.jalrerel.ui.model.SelectableItem
import com.jalrerel.ui.screens.me.PatientsAdapter

open class RemindersMedicinesAdapter(fm: FragmentActivity, items: List<SelectableItem>) : PatientsAdapter(fm, items) {

    override fun fragment(position: Int): Fragment = RemindersMedicinesFragment().apply {
        // An item that is not a Patient passes null to setArguments.
        setArguments(items[position] as? Patient)
    }
}
