/*
 * The presenter uses this contract to push appointment, address and service details to the screen,
 * trigger a calendar insert, set the edit text and toggle the action controls.
 */
package com.jalrerel.ui.screens.pharmacy.services.details

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.data.api.model.response.Appointment

interface AppointmentDetailsView : BaseFragmentView {

    fun displayServiceDetails(serviceName: String?, serviceIcon: String?)

    fun display(appointment: Appointment)

    fun addToCalendar()

    fun displayAddress(address: String?)

    /**
     * editAppointment is a string resource id.
     */
    fun displayAppointmentEditText(editAppointment: Int)

    fun showViews()

    fun hideViews()
}
