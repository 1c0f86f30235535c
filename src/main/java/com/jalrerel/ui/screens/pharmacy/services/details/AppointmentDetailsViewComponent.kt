/*
 * Card layout that shows one appointment's details. It supplies the appointment details layout id
 * to its base class and, in init, gives itself a rounded white background at full parent width.
 * Each view property runs findViewById again on every read, so callers fill the name, image,
 * address, date, status and title fields through these properties. The two register methods attach
 * caller-supplied click listeners to the edit text and the add-to-calendar button.
 */
package com.jalrerel.ui.screens.pharmacy.services.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.ui.widgets.ButtonPrimary

class AppointmentDetailsViewComponent : BaseConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.view_appointment_details
    }

    /**
     * The base init runs first, then the background and width are applied.
     */
    override fun init(context: Context) {
        super.init(context)
        setBackgroundResource(R.drawable.shape_round_white_double_radius)
        setWidthMatchParent()
    }

    val textViewName: TextView
        get() = findViewById(R.id.textViewName)

    val imageViewService: AppCompatImageView
        get() = findViewById(R.id.imageViewService)

    val circleProgressAddToCalendar: ButtonPrimary
        get() = findViewById(R.id.circleProgressAddToCalendar)

    val textTitle: TextView
        get() = findViewById(R.id.textTitle)

    val textViewPharmacyAddress: TextView
        get() = findViewById(R.id.textViewPharmacyAddress)

    val textViewDateTime: TextView
        get() = findViewById(R.id.textViewDateTime)

    val textViewStatus: TextView
        get() = findViewById(R.id.textViewStatus)


    val textViewEditAppointment: TextView
        get() = findViewById(R.id.textViewEditAppointment)

    fun registerEditAppointmentClick(onClickListener: View.OnClickListener) {
        textViewEditAppointment.setOnClickListener(onClickListener)
    }

    fun registerAddToCalenderClick(onClickListener: View.OnClickListener) {
        circleProgressAddToCalendar.setOnClickListener(onClickListener)
    }

}
