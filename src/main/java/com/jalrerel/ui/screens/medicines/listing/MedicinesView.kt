/*
 * Declares what the medicines listing screen offers its presenter: an item list, refresh progress,
 * a multi-select mode with select-all, clear-all and a selected count, an empty state versus a
 * list of medicines, and prompts for dependents and surgery selection.
 */
package com.jalrerel.ui.screens.medicines.listing

import android.text.Spanned
import android.view.View

import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.medicines.add.MedicinesEmptyView

interface MedicinesView : MedicinesEmptyView {

    /**
     * Nullable, so callers must handle a screen that has no list to expose.
     */
    val recyclerView: SmartRecyclerView<Item, View>?

    fun noMedicineText(spanned: Spanned)

    fun showRefreshProgress()

    fun dismissRefreshProgress()

    fun enableRefresh()

    fun showSelectedMedicines(count: Int)

    fun showClearAll()

    fun showSelectAll()

    fun disableSelectOrder()
    fun enableSelectOrder()
    fun performSelectOrderClick()

    fun selectionMode()

    fun hideNoMedicine()

    fun displayNoMedicine(nhsLoginVisibility: Boolean)
    fun displayMedicines(remedies: List<Item>)

    fun onAddMedicineClick()

    fun addMedicineText(addMedicineText: String)

    fun dependentsVisibility(visibility: Boolean)

    fun showDependentSurgerySelection(title: String, message: String)

    fun resetActionMode()

    fun hideMenu()

}
