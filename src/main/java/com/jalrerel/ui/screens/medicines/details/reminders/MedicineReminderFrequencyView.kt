/*
 * The frequency presenter calls these on each rebuild to show its rows, set the confirm button and
 * hide the keyboard.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.ui.model.Item

interface MedicineReminderFrequencyView : BaseFragmentView {
    fun displayOptions(options: ArrayList<Item>)
    fun enableButton(enabled: Boolean)
    fun hideKeyBoard()
}
