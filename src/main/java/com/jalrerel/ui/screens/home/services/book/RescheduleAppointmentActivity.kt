/*
 * Reuses the booking activity but hosts the reschedule fragment, handing it the launching intent
 * as arguments.
 */
package com.jalrerel.ui.screens.home.services.book

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.extensions.withArguments

class RescheduleAppointmentActivity : BookAppointmentActivity() {

    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> {
        return RescheduleAppointmentFragment().withArguments(intent)
    }
}
