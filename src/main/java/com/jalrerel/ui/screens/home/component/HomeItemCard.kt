/*
 * Styles a collection card with elevation, full height and margins, and binds its title, icon and
 * width.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.DrawableRes

import com.jalrerel.extensions.setHeightMatchParent
import com.jalrerel.extensions.setMargin
import com.jalrerel.ui.screens.pharmacy.products.components.CollectionCardView
import com.jalrerel.utils.DisplayMetricsUtils

@Deprecated(message = "OrderScheduleHomeView")
class HomeItemCard : CollectionCardView {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    override fun init(context: Context) {
        super.init(context)
        cardElevation = 4f

        setHeightMatchParent()
        // The sides get the full converted 8dp value and the top and bottom get half of it; where
        // 8dp is 16px, that is 16 and 8.
        val doubleMargin = DisplayMetricsUtils.convertDpToPixel(8)
        val singleMargin = doubleMargin / 2
        setMargin(
            doubleMargin,
            singleMargin,
            doubleMargin,
            singleMargin
        )
    }

    fun bind(text: CharSequence, @DrawableRes icon: Int, weight: Float = 1f) {
        textTitle?.text = text
        imageCategoryLogo?.setImageResource(icon)

        // Any weight other than exactly 1f passes 90 / weight, so weight 2 passes 45 and weight 3
        // passes 30, and the returned width is truncated by toInt.
        if (weight == 1f) {
            setWidthMatchParent()
        } else {
            val percentage =
                DisplayMetricsUtils.getWidthPercentage((90 / weight)).toInt()
            setWidth(percentage)
        }
    }
}
