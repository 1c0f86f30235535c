package com.jalrerel.ui.screens.orders.checklist.component

import com.jalrerel.ui.model.SelectableItem

/**
 * Holds a row's label and its completion flag, exposed through SelectableItem with the single item
 * type 0.
 */
data class CheckListItemViewModel(val details: String, var selection: Boolean = false) : SelectableItem {
    override fun getItemType(): Int {
        return 0
    }

    override fun setSelected(selected: Boolean) {
        this.selection = selected
    }

    override fun isSelected(): Boolean {
        return selection
    }
}
