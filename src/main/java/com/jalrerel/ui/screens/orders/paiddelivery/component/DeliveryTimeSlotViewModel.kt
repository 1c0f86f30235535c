/*
 * Selectable list item wrapping one time slot, with its selected state kept in a mutable flag.
 * Because this is a data class, that flag also takes part in equals and hashCode.
 */
package com.jalrerel.ui.screens.orders.paiddelivery.component

import com.jalrerel.data.api.model.response.TimeSlot
import com.jalrerel.ui.model.SelectableItem

data class DeliveryTimeSlotViewModel(
    val timeSlot: TimeSlot,
    var selection: Boolean = false
) : SelectableItem {
    override fun setSelected(selected: Boolean) {
        this.selection = selected
    }

    override fun isSelected(): Boolean {
        return this.selection
    }

    override fun getItemType(): Int {
        return 51
    }

}
