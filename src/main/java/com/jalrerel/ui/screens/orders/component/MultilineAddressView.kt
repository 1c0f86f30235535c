/*
 * Shows a title and up to four address lines from view_multiline_address, filled either from a
 * Pharmacy or from an Address. Every bind assigns its text first and then runs setTextVisibility,
 * which passes all five TextViews to ViewUtils.setVisibleGone.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.utils.ViewUtils

class MultilineAddressView : BaseLinearLayout {
    /**
     * These getters call findViewById on every access rather than caching the views.
     */
    private val textViewTitle: TextView get() = findViewById<TextView>(R.id.textViewTitle)
    private val addressLine1: TextView get() = findViewById<TextView>(R.id.addressLine1)
    private val addressLine2: TextView get() = findViewById<TextView>(R.id.addressLine2)
    private val textCity: TextView get() = findViewById<TextView>(R.id.textCity)
    private val postCode: TextView get() = findViewById<TextView>(R.id.postCode)

    /**
     * Only this constructor sets match-parent width; the XML constructor leaves width to the
     * layout attributes.
     */
    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun bind(pharmacy: Pharmacy) {
        textViewTitle.text = pharmacy.pharmacyName
        addressLine1.text = pharmacy.address
        postCode.text = pharmacy.postcode
        setTextVisibility()
    }

    fun bindPdp(pharmacy: Pharmacy) {
        textViewTitle.text = pharmacy.pharmacyName
        // The PDP variant puts the skip_the_calls string where the street would go and sets no
        // postcode.
        addressLine1.text = context.getString(R.string.skip_the_calls)
        setTextVisibility()
    }

    private fun setTextVisibility() {
        ViewUtils.setVisibleGone(textViewTitle)
        ViewUtils.setVisibleGone(addressLine2)
        ViewUtils.setVisibleGone(postCode)
        ViewUtils.setVisibleGone(addressLine1)
        ViewUtils.setVisibleGone(textCity)
    }

    fun bind(address: Address) {
        // Each part is trimmed through a safe call, so a null part stays null.
        addressLine1.text = address.addressLine1?.trim()
        addressLine2.text = address.addressLine2?.trim()
        textCity.text = address.city?.trim()
        postCode.text = address.postcode?.trim()
        setTextVisibility()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_multiline_address
    }
}
