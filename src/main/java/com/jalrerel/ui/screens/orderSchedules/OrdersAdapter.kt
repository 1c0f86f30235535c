/*
 * Pages patients into PatientOrdersFragment instances. For each position, the item is handed to
 * the fragment as its parcelable argument.
 */
package com.jalrerel.ui.screens.orderSchedules

import android.os.Parcelable

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.jalrerel.data.api.model.Patient
import com.jalrerel.ui.model.SelectableItem
import com.jalrerel.ui.screens.me.PatientsAdapter

class OrdersAdapter(fm: FragmentActivity, items: List<SelectableItem>) :
    PatientsAdapter(fm, items) {
    override fun fragment(position: Int): Fragment {
        val fragment = PatientOrdersFragment()
        // The cast throws ClassCastException if the item at this position is not a Patient.
        fragment.setArguments(*arrayOf<Parcelable>(items[position] as Patient))
        return fragment
    }
}
