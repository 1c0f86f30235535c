/*
 * Holds one opening-hours line and an optional click listener as a list item whose type is 40.
 */
package com.jalrerel.ui.screens.orders.details.component

import android.view.View

import com.jalrerel.ui.model.Item

data class OpeningHoursViewModel(val openingHour: CharSequence, val clickListener: View.OnClickListener? = null) : Item {
    override fun getItemType(): Int {
        return 40
    }
}
