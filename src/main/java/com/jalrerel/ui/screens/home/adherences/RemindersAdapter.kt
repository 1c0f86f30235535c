/*
 * Makes each patient page a RemindersFragment built from that patient's item.
 */
package com.jalrerel.ui.screens.home.adherences

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.jalrerel.data.api.model.Patient
import com.jalrerel.ui.model.SelectableItem
import com.jalrerel.ui.screens.me.PatientsAdapter

class RemindersAdapter(fm: FragmentActivity, items: List<SelectableItem>) : PatientsAdapter(fm, items) {
    override fun fragment(position: Int): Fragment {
        val fragment = RemindersFragment()
        // An item that is not a Patient is passed on as null.
        fragment.setArguments(items[position] as? Patient)
        return fragment
    }
}
