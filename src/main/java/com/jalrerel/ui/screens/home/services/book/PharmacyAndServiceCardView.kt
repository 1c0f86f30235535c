/*
 * Card showing a pharmacy with its service card nested inside. init flattens the card, with no
 * radius, margin or elevation. makeCard can later restore a rounded look with default margins.
 * bind runs the base binding, strips padding, flattens and binds the nested service card, shows
 * any appointment time, and hides the "next" label.
 */
package com.jalrerel.ui.screens.home.services.book

import android.content.Context
import android.util.AttributeSet
import com.jalrerel.R
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setPaddingDp
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.toTimeDayDateMonth
import com.jalrerel.extensions.viewById
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.home.services.ServicePharmacyCardView
import com.jalrerel.ui.screens.home.services.ServicePharmacyDataModel
import com.jalrerel.ui.screens.home.services.master.PharmacyServiceCardView

class PharmacyAndServiceCardView : ServicePharmacyCardView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val pharmacyServiceCardView: PharmacyServiceCardView? by viewById(R.id.pharmacyServiceCardView)

    override fun init(context: Context) {
        super.init(context)
        radius = 0f
        setMarginDp(0)
        elevation = 0f
    }

    /**
     * This undoes init's flat styling: the radius is 8 converted by toPixels, and the horizontal
     * margins are twice the vertical ones.
     */
    fun makeCard() {
        setMarginAll(R.dimen.default_margin_padding, R.dimen.default_margin_padding_half, R.dimen.default_margin_padding, R.dimen.default_margin_padding_half)
        elevation = 0f
        preventCornerOverlap = false
        radius = toPixels(8)
    }

    override fun bind(dataModel: ServicePharmacyDataModel, primaryColor: Int) {
        super.bind(dataModel, primaryColor)
        constraintLayoutPharmacy?.setPadding(0, 0, 0, 0)
        setPaddingDp(0)
        pharmacyServiceCardView?.apply {
            radius = 0f
            elevation = 0f
            // Negative margins pull the nested card 8 left and right, 4 up and 16 down past its
            // slot.
            setMarginDp(-8, -4, -8, -16)
            setCardBackground(R.color.transparent)
            dataModel.service.apply {
                visible()
                bind(dataModel.service, primaryColor)
            }
        }
        // With no appointment, the current-appointment layout and its text keep whatever state
        // they had.
        dataModel.appointment?.let {
            layoutCurrentAppointment.visible()
            textViewAvailable?.text = it.appointmentTime?.toTimeDayDateMonth()
        }
        // The "next" label is hidden on every bind.
        textViewNext?.gone()
    }
}
