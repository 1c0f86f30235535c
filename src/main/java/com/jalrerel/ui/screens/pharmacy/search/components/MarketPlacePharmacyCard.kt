/*
 * Extends PharmacyCardView with ways of filling the card from a Pharmacy, each starting from the
 * inherited bind and then adjusting extra views. The nomination variant adds a formatted address
 * and shows textViewNext. bindWithOpeningHours also fills an opening-hours view from the
 * pharmacy's data.
 */
package com.jalrerel.ui.screens.pharmacy.search.components

import android.content.Context
import android.util.AttributeSet
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.extensions.invisible
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.orders.details.component.OpeningHoursViewModel

open class MarketPlacePharmacyCard : PharmacyCardView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun init(context: Context) {
        super.init(context)

        setWidthMatchParent()
        setElevation(toPixels(4))
    }

    open fun bindPharmacyNominationTerms(pharmacy: Pharmacy) {
        bind(pharmacy)
        textViewPharmacyAddress?.text = pharmacy.toAddress().toAddressString()
        textViewNext?.visible()
    }

    private fun bindPharmacy(pharmacy: Pharmacy, onApproveOnlineClick: OnClickListener? = null) {
        bind(pharmacy)
        // The approved-online label is shown and given the listener only when gphcUrl is set. The
        // default null leaves it without a listener.
        if (pharmacy.gphcUrl != null) {
            textViewApprovedOnline?.visible()
            textViewApprovedOnline?.setOnClickListener(onApproveOnlineClick)
        }
    }

    fun bindWithOpeningHours(
        pharmacy: Pharmacy
    ) {
        bindPharmacy(pharmacy)
        textViewNext?.visible()
        textViewApprovedOnline?.invisible()
        // A null or empty list skips this block, leaving viewOpeningHours in whatever state it had
        // before.
        if (!pharmacy.openingHours.isNullOrEmpty()) {
            viewOpeningHours?.visible()
            viewOpeningHours?.let {
                pharmacy.getOpeningHours(context).also { openingHour ->
                    val viewModel = OpeningHoursViewModel(
                        openingHour = openingHour
                    )
                    it.bind(viewModel)
                }
            }
        }
    }
}
