/*
 * Radio button styled in code with a grey circled-tick drawable, 18sp sans-serif text and padding,
 * whose toggle lets a second tap uncheck it. Each constructor runs init after the superclass
 * constructor has finished.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import com.jalrerel.R
import com.jalrerel.utils.DisplayMetricsUtils

class ToggleableRadioButton : RadioButton {

    private fun init() {
        // This is 16dp in pixels, and the vertical padding uses half of it, so the sides get 16dp
        // and the top and bottom get 8dp.
        val padding = DisplayMetricsUtils.convertDpToPixel(16)
        setButtonDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.selector_checkbox_circled_tick_grey
            )
        )
        textSize = 18f
        typeface = Typeface.SANS_SERIF
        setPadding(padding, padding / 2, padding, padding / 2)
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    // Tapping an already checked button clears the selection of its group
    override fun toggle() {
        if (isChecked) {
            // If the parent is not a RadioGroup, a tap on an already checked button changes
            // nothing.
            when (parent) {
                is RadioGroup -> (parent as RadioGroup).clearCheck()
            }
        } else {
            isChecked = true
        }
    }
}
