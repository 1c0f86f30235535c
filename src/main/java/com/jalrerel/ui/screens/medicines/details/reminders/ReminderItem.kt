/*
 * List row for one reminder time, holding dose and time display text plus edit and delete click
 * handlers from the presenter.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import android.view.View
import com.jalrerel.ui.model.Item

data class ReminderItem(
    var dose: String,
    var doseValue: String,
    var onEditListener: View.OnClickListener? = null,
    var onDeleteListener: View.OnClickListener? = null
) : Item {

    override fun getItemType(): Int {
        return 33
    }

}
