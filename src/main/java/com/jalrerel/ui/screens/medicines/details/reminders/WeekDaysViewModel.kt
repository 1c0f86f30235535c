/*
 * List item holding a title, a WeekDays selection with its change listener, and a Frequency whose
 * ordinal is returned as the item type.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.medicines.Frequency
import com.jalrerel.ui.screens.medicines.WeekDays

data class WeekDaysViewModel(
    var title: String,
    var weekDays: WeekDays,
    var onActionListener: OnActionListener<WeekDays>,
    var type : Frequency
) : Item {
    override fun getItemType(): Int = type.ordinal
}
