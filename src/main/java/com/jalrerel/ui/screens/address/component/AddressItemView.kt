/*
 * Shows one address using the view_address_item layout id. bind puts the address without its
 * postcode in one text view and the postcode in the other.
 */
package com.jalrerel.ui.screens.address.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.data.api.model.Address

class AddressItemView : BaseLinearLayout {

    /**
     * The view is looked up on every access and never cached. bind therefore needs the layout to
     * hold these ids, or the lookup fails when the result is assigned to the non-null type.
     */
    private val textViewAddress: TextView
        get() = findViewById(R.id.textViewAddress)

    private val textViewPostCode: TextView
        get() = findViewById(R.id.textViewPostCode)

    /**
     * Only the code-created path forces match-parent width. When the view is inflated from XML,
     * its width comes from the attributes.
     */
    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun bind(address: Address) {
        textViewAddress.text = address.toAddressWithoutPostcode()
        textViewPostCode.text = address.postcode
    }

    override fun getLayoutId() = R.layout.view_address_item
}
