/*
 * Reuses OrderScheduleHomeView as an elevated card for an order that is running late or an
 * upcoming order managed by the pharmacy. Each public bind resets the card through bind() and sets
 * the status text. It then shows the patient's name, fetching the patient through
 * BackgroundExecutor and caching it in patient.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import com.jalrerel.R
import com.jalrerel.data.BackgroundExecutor
import com.jalrerel.data.api.model.Patient
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.extensions.futureDaysIncluding
import com.jalrerel.extensions.getApplication
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visibleGone

class OrderHelpHomeView(context: Context) : OrderScheduleHomeView(context) {
    fun bind() {
        setCardElevation(4f)
        setRadius(toPixels(12))
        bind(HomeNotificationData())
        orderScheduleActionButton?.setText(R.string.view_details)
        // The button forwards to performClick, so it fires whatever click listener is set on the
        // card itself.
        orderScheduleActionButton?.setOnClickListener {
            performClick()
        }
    }

    var patient: Patient? = null
    fun bindPatient(patientId: String?) {
        // Once patient is cached, later calls bind the cached patient and ignore patientId.
        if (patient == null) {
            BackgroundExecutor {
                context.getApplication().applicationComponent.userManager.patient(patientId)
            }.execute {
                patient = it
                bind(it)
            }
        } else {
            patient?.let { bind(it) }
        }
    }

    fun bind(order: Order) {
        bind()
        orderScheduleStatus?.setText(R.string.order_running_late)
        bindPatient(order.patientId)
    }

    fun bind(orderSchedule: OrderSchedule) {
        bind()
        // Null when comingOrderDate is null, and that null is passed to the format string as is.
        val remains = orderSchedule.comingOrderDate?.futureDaysIncluding()
        orderScheduleStatus?.text = context.getString(R.string.upcoming_order_in_x_days_managed_by_pharmacy,
            remains)
        bindPatient(orderSchedule.patient?.id)
    }

    fun bind(patient: Patient?) {
        patientTextView?.text = patient?.fullName
        patientTextView?.visibleGone()
    }
}
