/*
 * Contract the edit-appointment presenter drives on its view beyond service details: adding cancel
 * rows, setting the date, toggling rows and reporting results.
 */
package com.jalrerel.ui.screens.pharmacy.services.details

import org.joda.time.DateTime

@Deprecated("RescheduleAppointmentFragment")
interface EditAppointmentView: ServiceDetailsView {

    fun addCancelTextView(textColor: Int)
    fun setAppointmentDate(appointmentTime: DateTime)
    fun hideViews()
    fun showViews()
    fun onAppointmentCancelled()
    fun onAppointmentUpdated()
}
