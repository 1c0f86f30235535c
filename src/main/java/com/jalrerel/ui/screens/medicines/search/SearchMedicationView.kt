/*
 * Callbacks the search presenter uses to drive its screen: listing items, exposing the recycler
 * for single-row updates, toggling scan buttons, showing the dependent's name and hiding the
 * keyboard.
 */
package com.jalrerel.ui.screens.medicines.search

import android.view.View
import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.ui.model.Item

interface SearchMedicationView : BaseFragmentView {
    fun displayItems(items: List<Item>)
    fun getRecyclerView(): SmartRecyclerView<Item, View>?
    fun setVisibleScanButtons(isVisible: Boolean)
    fun showForDependent(name: String)
    fun setCompleteScanButtonsVisibility(medicineBarcodeScanner: Boolean)
    fun hideKeyboard()
    fun setMedicineOnlyView()
}
