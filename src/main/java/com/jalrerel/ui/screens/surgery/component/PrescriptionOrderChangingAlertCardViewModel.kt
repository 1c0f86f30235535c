/*
 * Data for the prescription alert card: an optional expiry date and optional click handlers, all
 * reported as list item type 34.
 */
package com.jalrerel.ui.screens.surgery.component

import android.view.View

import com.jalrerel.ui.model.Item

import org.joda.time.DateTime

data class PrescriptionOrderChangingAlertCardViewModel(
    val gpExpiryDate: DateTime?,
    val primaryActionListener: View.OnClickListener? = null,
    val secondaryActionListener: View.OnClickListener? = null
) : Item {
    override fun getItemType(): Int {
        return 34
    }
}
