/*
 * Booking fragment that swaps in the reschedule presenter from the injection component and shows
 * the reschedule request title.
 */
package com.jalrerel.ui.screens.home.services.book

import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.di.FragmentComponent

class RescheduleAppointmentFragment : BookAppointmentFragment() {

    override fun inject(fragmentComponent: FragmentComponent?) {
        // A null component leaves the presenter set to null.
        presenter = fragmentComponent?.rescheduleAppointmentPresenter
    }

    override fun getTitle(): String = getString(R.string.request_reschedule)
}
