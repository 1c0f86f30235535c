/*
 * Groups the callbacks an appointment item needs into one data class value: four Appointment
 * actions (click, cancel, reschedule, message), a plain click for the more action, an option
 * callback that carries an analytics value, and a click for dismissing the cancel step.
 */
package com.jalrerel.ui.screens.home.adherences

import android.view.View
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.ui.screens.base.OnActionListener

data class AppointmentActionClickListener(
    val onAppointmentClickListener: OnActionListener<Appointment>,
    val cancelListener: OnActionListener<Appointment>,
    val rescheduleListener: OnActionListener<Appointment>,
    val messageListener: OnActionListener<Appointment>,

    val onActionMoreListener: View.OnClickListener,
    val onOptionSelectListener: OnActionListener<AnalyticsParamValue>,
    val onCancelDismissListener: View.OnClickListener,

    )
