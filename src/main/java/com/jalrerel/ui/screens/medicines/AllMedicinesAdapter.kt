/*
 * Extends PatientsAdapter so that the page at each position is a MedicinesFragment for the item
 * there, passed as a Dependent, or as null when the item is not one.
 */
package com.jalrerel.ui.screens.medicines

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.ui.model.SelectableItem
import com.jalrerel.ui.screens.me.PatientsAdapter
import com.jalrerel.ui.screens.medicines.listing.MedicinesFragment

class AllMedicinesAdapter(fm: FragmentActivity, items: List<SelectableItem>) : PatientsAdapter(fm, items) {
    /**
     * Uses the same safe cast as fragment(), so an item that is not a Dependent gives null here
     * too.
     */
    fun getDependent(position: Int): Dependent? = items[position] as? Dependent

    override fun fragment(position: Int): Fragment = MedicinesFragment.newInstance(items[position] as? Dependent)
}
