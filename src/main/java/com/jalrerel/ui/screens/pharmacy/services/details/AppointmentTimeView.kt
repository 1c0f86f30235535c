/*
 * Text view that shows one appointment time slot as a rounded chip. Every constructor calls init,
 * which sets wrap-content FrameLayout params with 8dp margins, 8dp padding and 16sp text. bind
 * sets the label and picks one of three looks: selected, available or unavailable. Only the
 * unavailable look leaves the view disabled.
 */
package com.jalrerel.ui.screens.pharmacy.services.details

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView

import com.jalrerel.R
import com.jalrerel.data.api.model.response.ServiceAvailability
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.ViewUtils

class AppointmentTimeView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    fun init(context: Context) {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            DisplayMetricsUtils.convertDpToPixel(8).let {
                setMargins(it, it, it, it)
            }
        }

        DisplayMetricsUtils.convertDpToPixel(8).let {
            setPadding(it, it, it, it)
        }
        textSize = 16f
    }

    fun bind(serviceAvailability: ServiceAvailability, selectionColor: Int, bookedColor: Int) {
        // A preformatted time string wins; otherwise the slot's start time is formatted.
        text = serviceAvailability.time ?: TimeUtils.asTimeText(serviceAvailability.getStartTime())

        // Enabled is reset first because the selected branch never sets it, so a view once bound
        // as unavailable would otherwise stay disabled.
        isEnabled = true

        // Selection is checked before availability, so a selected slot gets the selected look even
        // if it is marked unavailable.
        if (serviceAvailability.isSelected) {
            setTextColor(ViewUtils.getColor(context, R.color.white))
            // A new drawable filled with selectionColor and 20dp corners replaces the background
            // on each bind.
            GradientDrawable().apply {
                setColor(selectionColor)
                cornerRadius = DisplayMetricsUtils.convertDpToPixel(20f)
                background = this
            }
        } else {
            val available: Boolean = serviceAvailability.isAvailable
            setTextColor(ViewUtils.getColor(context, if (available) R.color.textColorPrimary else R.color.disabled))
            setBackgroundResource(if (available) R.drawable.shape_round_text_color_primary_double else R.drawable.shape_round_disabled_double)
            isEnabled = available
        }
    }
}
