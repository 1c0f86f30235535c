package com.jalrerel.ui.screens.address.component

import android.view.View

import com.jalrerel.data.api.model.Address
import com.jalrerel.ui.model.SelectableItem
import com.jalrerel.ui.screens.medicines.details.TitleActionItem

data class AddressViewModel(
    val address: Address,
    val titleActionItem: TitleActionItem? = null,
    var editable: Boolean = true,
    var itemSelected: Boolean = false,
    var onClickListener: View.OnClickListener? = null,
    var onRemoveClickListener: View.OnClickListener? = null
) : SelectableItem {

    override fun getItemType(): Int = 17

    /**
     * Selection is backed by the mutable itemSelected field.
     */
    override fun isSelected(): Boolean {
        return itemSelected
    }

    override fun setSelected(selected: Boolean) {
        itemSelected = selected
    }

    /**
     * Changes this instance in place rather than copying, so every holder of the reference sees
     * the change; it returns itself for chaining.
     */
    fun editable(editable: Boolean): AddressViewModel {
        this.editable = editable
        return this
    }
}
