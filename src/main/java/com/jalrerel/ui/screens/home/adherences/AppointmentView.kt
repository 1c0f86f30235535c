/*
 * Renders one appointment as a card and runs its options dialogs. Both constructors call initViews
 * to set the card's width, elevation, corner radius and margins. bind copies the model's
 * appointment into the child views and connects clicks to members of the
 * AppointmentActionClickListener. A tap on the card reports the appointment. A tap on the options
 * icon opens a dialog whose buttons depend on the model, and its cancel button leads to a second
 * confirmation dialog.
 */
package com.jalrerel.ui.screens.home.adherences

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.extensions.asTimeDateYear
import com.jalrerel.extensions.capitalizeWords
import com.jalrerel.extensions.clickEffect
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visibleGone
import com.jalrerel.extensions.withEndOfDay

class AppointmentView : BaseCardLayout {

    override fun getLayoutId() = R.layout.view_appointment_card

    /**
     * Each of these getters calls findViewById on every read, so no child view reference is cached
     * between binds.
     */
    private val textViewTitle
        get() = findViewById<TextView>(R.id.textViewTitle)

    private val textViewDate
        get() = findViewById<TextView>(R.id.textViewDate)

    private val textViewPharmacyName
        get() = findViewById<TextView>(R.id.textViewPharmacyName)

    private val textViewServiceName
        get() = findViewById<AppCompatTextView>(R.id.textViewServiceName)

    private val textViewStatus
        get() = findViewById<TextView>(R.id.textViewStatus)

    private val imageViewOptions
        get() = findViewById<ImageView>(R.id.imageViewOptions)


    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        setWidthMatchParent()
        elevation = toPixels(5)
        radius = toPixels(12)
        setMarginAll(
            R.dimen.default_margin_padding_half_plus,
            R.dimen.default_margin_padding_quarter,
            R.dimen.default_margin_padding_half_plus,
            R.dimen.default_margin_padding_half_plus
        )
    }

    /**
     * Each call replaces both click listeners, and their lambdas capture this model and
     * appointment, so a reused view only reports the appointment it was last bound to.
     */
    fun bind(model: AppointmentViewModel, onActionClickListener: AppointmentActionClickListener) {
        val appointment = model.appointment
        textViewTitle.text = appointment.patientFullName()
        textViewDate.text = appointment.appointmentTime.asTimeDateYear()
        textViewPharmacyName.text = appointment.pharmacyName
        textViewServiceName.text = appointment.serviceName
        textViewStatus.text = appointment.status.capitalizeWords()
        // The icon's visibility depends on whether the end of the appointment's day is still
        // ahead. For example, a 09:00 appointment checked at 15:00 the same day still shows the
        // icon.
        imageViewOptions.visibleGone(appointment.appointmentTime.withEndOfDay().isAfterNow)
        setOnClickListener {
            onActionClickListener.onAppointmentClickListener.onAction(appointment)
        }
        imageViewOptions.setOnClickListener {
            it.clickEffect()
            // onActionMoreListener is notified before the dialog is built, and it receives the
            // tapped icon view.
            onActionClickListener.onActionMoreListener.onClick(it)
            val builder = AlertDialog.Builder(context, R.style.AlertDialogTheme)
            builder.setTitle(appointment.serviceName)
            // The message is built by concatenation in the form "service for forename surname at
            // pharmacy, time".
            builder.setMessage(
                appointment.serviceName + " for " + appointment.patientForename + " " +
                        appointment.patientSurname + " at " + appointment.pharmacyName + ", "
                        + appointment.appointmentTime.asTimeDateYear()
            )
            // This button only reports CANCEL_APPOINTMENT to onOptionSelectListener and opens a
            // confirmation dialog. Only that dialog's positive button calls cancelListener. Its
            // "no" button passes `it`, the options icon captured from the outer click, to
            // onCancelDismissListener.
            builder.setPositiveButton(context.getString(R.string.cancel_appointment)) { _, _ ->
                onActionClickListener.onOptionSelectListener.onAction(AnalyticsParamValue.CANCEL_APPOINTMENT)
                AlertDialog.Builder(context, R.style.AlertDialogTheme)
                    .setTitle(context.getString(R.string.cancel_appointment_lower))
                    .setMessage(context.getString(R.string.confirm_cancel_appointment))
                    .setPositiveButton(R.string.cancel) { _, _ ->
                        onActionClickListener.cancelListener.onAction(appointment)
                    }
                    .setNegativeButton(R.string.no) { _, _ ->
                        onActionClickListener.onCancelDismissListener.onClick(it)
                    }
                    .show()
            }
            // The message button is added only when the model allows messaging the pharmacy.
            if (model.canMessagePharmacy)
                builder.setNegativeButton(context.getString(R.string.message_about_appointment)) { _, _ ->
                    onActionClickListener.messageListener.onAction(appointment)
                }
            // Reschedule requires a non-null time that is still in the future. This is stricter
            // than the end-of-day check for the icon, so the 09:00 appointment checked at 15:00
            // shows the dialog without a reschedule button.
            if (model.appointment.appointmentTime?.isAfterNow == true)
                builder.setNeutralButton(R.string.reschedule) { _, _ ->
                    onActionClickListener.rescheduleListener.onAction(appointment)
                }
            val dialog = builder.create()
            dialog.show()
            // The positive button is fetched after show, because AlertDialog creates its buttons
            // only when the dialog is built. It is then coloured red.
            val button: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            button.setTextColorRes(R.color.red)
        }
    }
}
