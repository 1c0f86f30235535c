/*
 * Wraps an address as a selectable list item of type 17, with mutable edit and selection flags and
 * optional expand/collapse and remove listeners. isSelected and setSelected read and write
 * isItemSelected directly, and editable sets the edit flag and returns the same instance so calls
 * can be chained.
 */
package com.jalrerel.ui.screens.address.component

import android.view.View

import com.jalrerel.data.api.model.Address
import com.jalrerel.ui.model.SelectableItem
import com.jalrerel.ui.screens.medicines.details.TitleActionItem

/**
 * The var properties belong to the data class constructor, so changing selection or the edit flag
 * changes equals and hashCode for the same instance.
 */
data class AddressViewModel(
    val address: Address,
    val titleActionItem: TitleActionItem? = null,
    var isEditEnabled: Boolean = true,
    var isItemSelected: Boolean = false,
    var onExpandCollapse: View.OnClickListener? = null,
    var onRemoveAddress: View.OnClickListener? = null,
    val isHomeAddress: Boolean = false
) : SelectableItem {

    override fun getItemType(): Int = 17

    override fun isSelected(): Boolean {
        return isItemSelected
    }

    override fun setSelected(selected: Boolean) {
        isItemSelected = selected
    }

    fun editable(editable: Boolean): AddressViewModel {
        this.isEditEnabled = editable
        return this
    }
}
