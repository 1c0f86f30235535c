/*
 * Wraps an AppointmentView in a FrameLayout with the app background colour and its own styling.
 * The inner card is created and added inside initViews, so appointmentView is set before either
 * constructor returns and callers bind through it.
 */
package com.jalrerel.ui.screens.home.adherences

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.jalrerel.R
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.extensions.setWidthMatchParent

class HomeAppointmentView : FrameLayout {

    lateinit var appointmentView: AppointmentView

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    fun initViews(context: Context) {
        setBackgroundResource(R.color.colorBackground)
        appointmentView = AppointmentView(context)
        setWidthMatchParent()
        addView(appointmentView)
        // Elevation, background and margins are applied after AppointmentView's own initViews has
        // run, so these values replace its elevation of 5 and its half-plus bottom margin.
        appointmentView.setCardElevation(4f)
        appointmentView.setBackgroundResource(R.drawable.shape_round_border_grey)
        appointmentView.setMarginAll(
            R.dimen.default_margin_padding_half_plus,
            R.dimen.default_margin_padding_quarter,
            R.dimen.default_margin_padding_half_plus,
            R.dimen.default_margin_padding_quarter
        )
    }


}
