/*
 * Shows one pharmacy offering a service as a card, using the service pharmacy layout on top of
 * PharmacyCardView. bind fills the base pharmacy fields and shows the distance. It then shows one
 * label-and-value pair: the next available appointment when there is one, otherwise a
 * telephone-booking-only label with the phone number.
 */
package com.jalrerel.ui.screens.home.services

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.extensions.color
import com.jalrerel.extensions.setBackgroundTint
import com.jalrerel.extensions.toTimeDayDateMonth
import com.jalrerel.extensions.viewById
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.pharmacy.search.components.PharmacyCardView
import com.jalrerel.ui.screens.pharmacy.search.components.PharmacyViewModel

@SuppressLint("ViewConstructor")
open class ServicePharmacyCardView : PharmacyCardView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) :
            super(context, attrs)

    override fun getLayoutId(): Int = R.layout.view_service_pharmacy

    private val textViewServiceOrNextAvailable: AppCompatTextView? by viewById(R.id.textViewServiceOrNextAvailable)
    private val textViewNextAvailable: AppCompatTextView? by viewById(R.id.textViewNextAvailable)
    val textViewAvailable: AppCompatTextView? by viewById(R.id.textViewAvailable)
    val layoutCurrentAppointment: LinearLayout
        get() = findViewById(R.id.layoutCurrentAppointment)


    open fun bind(
        dataModel: ServicePharmacyDataModel,
        primaryColor: Int = context.color(R.color.colorPrimary)
    ) {
        // The base bind runs first, then the distance text is set here from the pharmacy. The
        // miles card is shown only when its text view ends up visible.
        super.bind(PharmacyViewModel(dataModel.pharmacy))
        textViewMilesAway?.text = dataModel.pharmacy.distance
        textViewMilesAway?.visibleGone()
        cardViewMilesAway?.visibleGone(textViewMilesAway?.visibility == View.VISIBLE)

        // Texts are cleared before filling so a repeated bind keeps nothing from an earlier model.
        // If there is neither an appointment nor a phone number, both stay empty.
        textViewNextAvailable?.text = null
        textViewNextAvailable?.setBackgroundTint(primaryColor)

        textViewServiceOrNextAvailable?.text = null
        // The let block ends in an assignment and so returns Unit, which means the telephone
        // branch runs only when nextAppointment is null.
        dataModel.nextAppointment?.let { nextAppointment ->
            textViewNextAvailable?.visible()
            textViewServiceOrNextAvailable?.text = context?.getText(R.string.next_available)
            textViewNextAvailable?.text = nextAppointment.toTimeDayDateMonth()
        } ?: dataModel.telephoneNumber?.let {
            textViewServiceOrNextAvailable?.text = context?.getText(R.string.telephone_booking_only)
            textViewNextAvailable?.text = it
        }

        textViewServiceOrNextAvailable?.visibleGone()
        textViewNextAvailable?.visibleGone()
    }

}
