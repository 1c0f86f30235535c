/*
 * Holds the editable state for a quantity row (title, current value, allowed range, hint text and
 * listeners) and reports its row type through Item.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.medicines.Frequency
import com.jalrerel.ui.screens.medicines.MappedType

/**
 * Every property is a var, so the row can be changed in place after it is built. By default the
 * range is 0 to 1000 and both MappedType fields carry the same hint.
 */
data class EditQuantityViewModel(
    var title: String,
    var quantity: Float,
    var onActionListener: OnActionListener<String>,
    var type: Int = Frequency.DAILY.ordinal,
    var mappedType: MappedType? = MappedType("Tap on number to edit", "Tap on number to edit"),
    var quantityTypeEnabled: Boolean = true,
    var minValue: Int = 0,
    var actionListener: OnActionListener<String>? = null,
    var maxValue: Int = 1000,
    var halfHeight: Boolean = false
) : Item {
    /**
     * Returns type unchanged. Its default is the ordinal of Frequency.DAILY, so reordering the
     * Frequency constants changes the default row type.
     */
    override fun getItemType(): Int {
        return type
    }
}
