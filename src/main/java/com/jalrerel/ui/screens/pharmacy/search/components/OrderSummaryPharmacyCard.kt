/*
 * Renders a pharmacy as a flat card for order-summary screens, reusing the marketplace card's
 * fields with its own layout. One bind path handles nomination terms, with an optional header and
 * an options icon on the next label. The other handles editing delivery options, with an Edit
 * label that is hidden when no listener is given. Both paths hide the approved-online label and
 * the icon, and gate the rating on a 4.5 average.
 */
package com.jalrerel.ui.screens.pharmacy.search.components

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.extensions.clickTextEffect
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setRightDrawable
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone

class OrderSummaryPharmacyCard : MarketPlacePharmacyCard {

    /**
     * Looked up with findViewById on every access rather than cached.
     */
    private val textViewHeaderTitle: TextView get() = findViewById(R.id.textViewHeaderTitle)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int = R.layout.view_pharmacy_card_order_summary

    /**
     * Runs after the parent setup, so the zero elevation and zero radius replace the raised,
     * rounded look that the base card applies.
     */
    override fun init(context: Context) {
        super.init(context)
        elevation = toPixels(0)
        radius = 0f
    }

    fun bindPharmacyNominationTerms(textHeader: CharSequence? = null, pharmacy: Pharmacy, optionsClickListener: OnClickListener?) {
        super.bindPharmacyNominationTerms(pharmacy)
        textViewHeaderTitle.text = textHeader
        textViewHeaderTitle.visibleGone()

        textViewNext?.setRightDrawable(R.drawable.ic_option)
        textViewNext?.setOnClickListener(optionsClickListener)

        textViewApprovedOnline?.gone()
        imagePharmacyIcon?.gone()


        val averageRating = pharmacy.getPharmacyRating()
        // The rating shows only when the formatted rating exists and the raw average is at least
        // 4.5. For example, 4.4 hides it, 4.5 shows it, and a missing average counts as false.
        val showRating: Boolean = pharmacy.pharmacyRating?.averageRating?.let { it >= 4.5f } ?: false

        if (averageRating == null || !showRating) {
            pharmacyRating?.gone()
        } else {
            pharmacyRating?.visible()
            pharmacyRating?.text = averageRating
        }
    }

    fun bindPharmacyEditDeliveryOptions(pharmacy: Pharmacy, onClickListener: OnClickListener?) {
        // The base bind fills the name, rating and logo; the address it sets is then overwritten
        // below with the formatted delivery address.
        bind(pharmacy)

        textViewPharmacyName?.apply {
            setPadding(paddingLeft, toPixels(8).toInt(), paddingRight, paddingTop)
        }

        textViewPharmacyAddress?.text = pharmacy.toAddress().toAddressString()
        textViewApprovedOnline?.gone()

        textViewNext?.visible()
        textViewNext?.setRightDrawable(null)
        textViewNext?.setText(R.string.edit)
        textViewNext?.setTextColorRes(R.color.colorPrimary)
        textViewNext?.clickTextEffect(R.color.colorPrimary)

        textViewNext?.setOnClickListener(onClickListener)
        // Without a listener the Edit label is hidden again, overriding the earlier visible call.
        textViewNext?.visibleGone(onClickListener != null)

        imagePharmacyIcon?.gone()

        val averageRating = pharmacy.getPharmacyRating()
        val showRating: Boolean = pharmacy.pharmacyRating?.averageRating?.let { it >= 4.5f } ?: false
        if (averageRating == null || !showRating) {
            pharmacyRating?.gone()
        } else {
            pharmacyRating?.visible()
            pharmacyRating?.text = averageRating
        }
    }
}
