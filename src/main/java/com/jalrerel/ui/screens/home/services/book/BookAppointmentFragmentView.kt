/*
 * The calls the presenter uses to drive the booking screen: show all rows, swap the patient or
 * slot data, and refresh the button.
 */
package com.jalrerel.ui.screens.home.services.book

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.data.api.model.Patient
import com.jalrerel.ui.model.Item

interface BookAppointmentFragmentView : BaseFragmentView {
    fun updatePatient(patient: Patient)
    fun updatedServiceAvailabilities(serviceAvailabilities: ServiceAvailabilities)
    fun updateButtonState()
    fun display(items: List<Item>)
}
