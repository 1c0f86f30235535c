/*
 * Contract the presenter uses to drive the run-out date screen: show the medicine, bind the days
 * editor, show the date, toggle proceeding (true enables it) and trigger it.
 */
package com.jalrerel.ui.screens.medicines.schedule

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.ui.screens.medicines.details.reminders.EditQuantityViewModel

interface MedicationDatesView : BaseFragmentView {
    fun updateDaysRemaining(date: String)
    fun setRanOutView(editQuantityViewModel: EditQuantityViewModel)
    fun proceed()
    fun displayMedicine(medicine: Medicine)
    fun enableProceed(disable: Boolean)
}
