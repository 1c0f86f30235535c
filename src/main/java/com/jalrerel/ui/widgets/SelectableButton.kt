/*
 * Radio button whose look is set by explicit calls, not by its checked state. Each method swaps
 * the background drawable, and the two arrow methods also put a gray-tinted right arrow in the end
 * compound-drawable slot. showSelectedArrow builds on showSelected, so the selected styling and
 * the arrow are applied together. No method resets the text color that showSelected sets.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.radiobutton.MaterialRadioButton
import com.jalrerel.R
import com.jalrerel.extensions.drawableTint
import com.jalrerel.extensions.setTextColorRes

open class SelectableButton : MaterialRadioButton {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = R.attr.selectableButtonStyle
    ) : super(context, attrs, defStyle)

    fun showArrow() {
        setBackgroundResource(R.drawable.selector_round_light_background)
        setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            context.drawableTint(R.drawable.ic_arrow_filled_right, R.color.textColorSecondaryGray),
            null
        )
    }


    /**
     * Only the background changes here; the text color and any compound drawables set earlier stay
     * as they were.
     */
    fun notSelectable() {
        setBackgroundResource(R.drawable.shape_round_card_light)
    }

    fun showSelectedArrow() {
        showSelected()
        setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            context.drawableTint(R.drawable.ic_arrow_filled_right, R.color.textColorSecondaryGray),
            null
        )
    }

    fun showSelected() {
        setTextColorRes(R.color.blueGreen)
        setBackgroundResource(R.drawable.shape_light_green_background)
    }

}
