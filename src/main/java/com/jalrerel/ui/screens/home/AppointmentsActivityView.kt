/*
 * The contract through which the presenter hands the activity the appointment view models to
 * display.
 */
package com.jalrerel.ui.screens.home

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.ui.screens.home.adherences.AppointmentViewModel

interface AppointmentsActivityView : BaseActivityView {
    fun displayAppointments(items:ArrayList<AppointmentViewModel>)
}
