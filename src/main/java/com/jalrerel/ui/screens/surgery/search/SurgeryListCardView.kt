/*
 * Shows one surgery as a rounded card with its name, address and distance from the user, and is
 * reused inside the map card. Both constructors run init, which stretches the card to its parent's
 * width, applies half-size margins, and sets elevation 5 and radius 8 converted to pixels. The
 * text views are found again on every access, and bind fills them from a surgery and an optional
 * user location.
 */
package com.jalrerel.ui.screens.surgery.search

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visibleGone
import com.jalrerel.utils.FormatUtils

class SurgeryListCardView : BaseCardLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
        setMarginAll(R.dimen.default_margin_padding_half_plus, R.dimen.default_margin_padding_half, R.dimen.default_margin_padding_half_plus, R.dimen.default_margin_padding_half)
        elevation = toPixels(5)
        preventCornerOverlap = false
        radius = toPixels(8)
    }

    override fun getLayoutId(): Int {
        return R.layout.view_surgery_list_card
    }

    /**
     * Getter calls findViewById on every access; nothing is cached.
     */
    private val textViewSurgeryName: TextView
        get() = findViewById(R.id.textViewSurgeryName)

    private val textViewSurgeryAddress: TextView
        get() = findViewById(R.id.textViewSurgeryAddress)

    private val textViewDistance: TextView
        get() = findViewById(R.id.textViewDistance)

    fun bind(surgery: GPSurgery, userLocation: Location?) {
        textViewSurgeryName.text = surgery.name
        textViewSurgeryAddress.text = surgery.toAddress()
        // A negative distance from the surgery becomes empty text through getDistance.
        textViewDistance.text = getDistance(surgery.getDistance(userLocation))
        textViewDistance.visibleGone()
    }

    /**
     * A negative distance gives an empty string. Otherwise the plural form comes from the
     * truncated value while the text shows the cleaned float, so 1.7 selects the quantity-1 form
     * and 0.4 the quantity-0 form.
     */
    private fun getDistance(distance: Float): String {
        if (distance >= 0) {
            return context.resources.getQuantityString(
                R.plurals.miles_away,
                distance.toInt(),
                FormatUtils.cleanFloat(distance)
            )
        }
        return ""
    }
}
