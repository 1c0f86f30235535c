/*
 * Defines what the reminder-times screen's presenter can ask of its fragment: toggle a button and
 * show quantity input details.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import com.jalrerel.base.presenter.BaseFragmentView

interface MedicineReminderTimesView : BaseFragmentView {
    fun enableButton(enable: Boolean)
    fun setInput(inputDetails: EditQuantityViewModel)
}
