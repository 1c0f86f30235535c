/*
 * Fragment for editing an existing appointment on top of the service details screen, driven by
 * EditAppointmentPresenter through EditAppointmentView. When the presenter calls
 * addCancelTextView, it adds two centred text rows below the request button at runtime and chains
 * them with ConstraintSet. hideViews and showViews toggle those rows and the button's clickability
 * while a request is pending. Update and cancel results are passed back to the presenter's
 * onSuccessAnimationFinished with a title and a message.
 */
package com.jalrerel.ui.screens.pharmacy.services.details

import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.jalrerel.R
import com.jalrerel.di.FragmentComponent
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.ViewUtils

import org.joda.time.DateTime

@Deprecated("RescheduleAppointmentFragment")
class EditAppointmentFragment : ServiceDetailsFragment<EditAppointmentPresenter>(), EditAppointmentView {

    /**
     * Null until addCancelTextView runs; hideViews and showViews then pass null to ViewUtils.
     */
    private var cancelTextView: TextView? = null

    private var goBackTextView: TextView? = null

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.editAppointmentPresenter
    }

    /**
     * Looked up from the fragment's root view on each read, so it works only while the view
     * exists.
     */
    private val parentConstraintLayout: ConstraintLayout
        get() = view.findViewById(R.id.parentConstraintLayout)

    override fun addCancelTextView(textColor: Int) {

        cancelTextView = TextView(viewContext).apply {
            typeface = Typeface.SANS_SERIF
            textSize = 16f
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER
            // A fixed resource id is needed because ConstraintSet connects views by id.
            id = R.id.cancel_button

            setTextColor(textColor)
            ViewUtils.clickTextEffect(this, textColor)
            setOnClickListener {
                presenter?.cancelAppointment()
            }
            setText(R.string.cancel_appointment)
        }
        // The view is added before cloning so the cloned set already contains it.
        parentConstraintLayout.addView(cancelTextView)
        // Clone copies the current constraints, connect puts the request button's bottom 16dp
        // above the cancel row's top, and applyTo writes the result back.
        ConstraintSet().apply {
            clone(parentConstraintLayout)
            connect(
                requestAppointmentProgressButton.id,
                ConstraintSet.BOTTOM,
                cancelTextView?.id ?: 0,
                ConstraintSet.TOP,
                DisplayMetricsUtils.convertDpToPixel(16)
            )
            applyTo(parentConstraintLayout)
        }


        // Second row, which pops one screen off the back stack through the presenter.
        goBackTextView = TextView(viewContext).apply {
            typeface = Typeface.SANS_SERIF
            textSize = 16f
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER
            id = R.id.buttonBack

            setTextColor(textColor)
            ViewUtils.clickTextEffect(this, textColor)
            setOnClickListener {
                presenter?.goBack()
            }
            setText(R.string.go_back)
        }
        parentConstraintLayout.addView(goBackTextView)
        // The result is a vertical chain: request button, cancel row, go-back row 16dp below it,
        // and the parent's bottom 32dp below that.
        ConstraintSet().apply {
            clone(parentConstraintLayout)
            connect(
                cancelTextView?.id ?: 0,
                ConstraintSet.BOTTOM,
                goBackTextView?.id ?: 0,
                ConstraintSet.TOP,
                DisplayMetricsUtils.convertDpToPixel(16)
            )
            connect(
                goBackTextView?.id ?: 0,
                ConstraintSet.BOTTOM,
                parentConstraintLayout.id,
                ConstraintSet.BOTTOM,
                DisplayMetricsUtils.convertDpToPixel(32)
            )
            applyTo(parentConstraintLayout)
        }
    }

    override fun setBottomButtonText(strResId: Int) {
        requestAppointmentProgressButton.setText(R.string.request_update)
    }

    override fun onAppointmentUpdated() {
        presenter?.onSuccessAnimationFinished(
            "Appointment updated",
            getString(R.string.you_will_be_notified_booking_requested)
        )
    }

    /**
     * The calendar is moved to the appointment's instant, and the same time is then passed to
     * setSelectedDate.
     */
    override fun setAppointmentDate(appointmentTime: DateTime) {
        calendarView.date = appointmentTime.millis
        setSelectedDate(appointmentTime)
    }

    /**
     * Called by the presenter when a cancel or update starts; showViews undoes it after an error.
     */
    override fun hideViews() {
        ViewUtils.setInVisible(cancelTextView)
        ViewUtils.setInVisible(goBackTextView)
        ViewUtils.disableClick(requestAppointmentProgressButton)
    }

    override fun showViews() {
        ViewUtils.setVisible(cancelTextView)
        ViewUtils.setVisible(goBackTextView)
        ViewUtils.enableClick(requestAppointmentProgressButton)
    }

    override fun onAppointmentCancelled() {
        presenter?.onSuccessAnimationFinished(
            "Appointment cancelled",
            "Your appointment successfully cancelled"
        )
    }
}
