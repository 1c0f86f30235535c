/*
 * Lists the calls MedicineReminderDosePresenter makes on its screen: fill the quantity field, set
 * the picker's time, and enable or disable done.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import com.jalrerel.base.presenter.BaseFragmentView

interface MedicineReminderDoseView : BaseFragmentView {

    fun setInput(editQuantityViewModel: EditQuantityViewModel)

    fun setTime(hour: Int, minute: Int)

    fun enableButton(enable: Boolean)


}
