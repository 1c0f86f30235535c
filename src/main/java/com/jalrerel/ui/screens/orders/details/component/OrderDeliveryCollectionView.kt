/*
 * Renders a bordered card for a repeat order showing the delivery or collection title, the address
 * and an optional note. Both constructors run init, which sets vertical orientation, full width,
 * the grey rounded background and margins. It then looks up the three text views once into
 * lateinit fields. bind relies on those fields, so it must run after construction, and copies the
 * presenter's address details into them.
 */
package com.jalrerel.ui.screens.orders.details.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseLinearLayout
import com.jalrerel.extensions.fromHtml
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.orders.details.OrderDetailsActivityPresenter

class OrderDeliveryCollectionView : BaseLinearLayout {

    lateinit var textViewDeliveryCollection: TextView
    lateinit var textViewDeliveryNote: TextView
    lateinit var textViewAddress: TextView

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_order_delivery_collection
    }

    private fun init() {
        orientation = LinearLayout.VERTICAL
        setWidthMatchParent()
        setBackgroundResource(R.drawable.shape_round_border_grey)
        setMarginDp(16, 16, 16, 0)

        textViewDeliveryCollection = findViewById(R.id.textViewDeliveryCollection)
        textViewDeliveryNote = findViewById(R.id.textViewDeliveryNote)
        textViewAddress = findViewById(R.id.textViewAddress)
    }

    fun bind(repeatOrderAddressDetails: OrderDetailsActivityPresenter.RepeatOrderAddressDetails) {
        textViewDeliveryCollection.text = repeatOrderAddressDetails.title
        textViewAddress.text = repeatOrderAddressDetails.address
        // The note text is formatted even when the note is null or blank, but the next line then
        // hides the note view.
        textViewDeliveryNote.text = context.getString(R.string.delivery_note_s, repeatOrderAddressDetails.note).fromHtml()
        textViewDeliveryNote.visibleGone(!repeatOrderAddressDetails.note.isNullOrBlank())
    }
}
