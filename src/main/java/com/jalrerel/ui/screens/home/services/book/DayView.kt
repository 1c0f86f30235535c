/*
 * Draws one calendar cell: a one-letter weekday name above a fixed-size card that holds the
 * two-digit day of the month. bind builds the children from scratch and stores the date and the
 * selected state. That state decides what the styling methods may change. updatedSelected applies
 * the selected look, while updateDayTextBackground and resetDayBackground act only while the cell
 * is not selected, so their decoration does not replace the selected look.
 */
package com.jalrerel.ui.screens.home.services.book

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import com.jalrerel.R
import com.jalrerel.extensions.color
import com.jalrerel.extensions.setLayoutParams
import com.jalrerel.extensions.setTextColorRes
import com.jalrerel.extensions.setWidthMatchParent
import com.jalrerel.extensions.toPixels
import org.joda.time.LocalDate

class DayView : LinearLayout {
    constructor(context: Context) : super(context)

    lateinit var dayOfWeeKTextView: TextView

    lateinit var dayTextView: TextView

    lateinit var dayCardView: CardView

    /**
     * Set by bind; because it is lateinit, reading it before bind throws.
     */
    lateinit var dayOfWeek: LocalDate

    fun bind(selected: Boolean, dayOfWeek: LocalDate) {

        isSelected = selected
        this.dayOfWeek = dayOfWeek

        // A width of 0 with weight 1 lets the parent row split its width among the cells by
        // weight.
        layoutParams = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT).also {
            it.weight = 1f
            it.gravity = Gravity.CENTER
        }

        gravity = Gravity.CENTER
        orientation = LinearLayout.VERTICAL

        dayOfWeeKTextView = TextView(context).apply {
            gravity = Gravity.CENTER
            setTextColorRes(R.color.black)
            textSize = 12.0f

            // Pattern E gives the short weekday name in the default locale, and only its first
            // letter is kept, so in English Mon becomes M.
            val charArray = dayOfWeek.toString("E").toCharArray()
            text = charArray.first().toString()
        }

        dayOfWeeKTextView.also {
            addView(it)
        }

        dayCardView = CardView(context).apply {
            setWidthMatchParent()
            elevation = 0.0f

            // The card is a fixed 45 square and the text inside it is 35, so the card background
            // shows as a ring around the text background.
            layoutParams.width = toPixels(45).toInt()
            layoutParams.height = toPixels(45).toInt()
        }

        dayTextView = TextView(dayCardView.context).apply {
            gravity = Gravity.CENTER
            textSize = 17.0f

            setLayoutParams()
            // CardView is a FrameLayout, so its children normally carry FrameLayout params, and
            // centring is applied only in that case.
            layoutParams.let { layoutParams ->
                if (layoutParams is FrameLayout.LayoutParams) {
                    layoutParams.gravity = Gravity.CENTER
                }
            }
            layoutParams.width = toPixels(35).toInt()
            layoutParams.height = toPixels(35).toInt()
            typeface = ResourcesCompat.getFont(context, R.font.avenir_medium)
            setTextColorRes(R.color.black)
            // dd pads to two digits, so the 5th shows as 05.
            text = dayOfWeek.toString("dd")
        }

        dayTextView.also {
            dayCardView.addView(it)
        }

        dayCardView.also {
            addView(it)
        }

        // isSelected was set at the top of bind, and the selected styling is applied here once the
        // views it changes exist.
        if (isSelected) {
            updatedSelected()
        }
    }

    fun updatedSelected() {
        dayCardView.setBackgroundResource(R.drawable.shape_blue_green_circle)
        dayTextView.setBackgroundResource(R.drawable.shape_dots)
        dayTextView.setTextColor(context.color(R.color.dark))
    }

    /**
     * resourcesId is a drawable for the text background and textColor is a colour resource. A
     * selected cell is left as it is, so its selected look stays.
     */
    fun updateDayTextBackground(resourcesId: Int, textColor: Int = R.color.dark) {
        if (!isSelected) {
            dayCardView.setBackgroundResource(R.drawable.shape_circle_white)
            dayTextView.setBackgroundResource(resourcesId)
            dayTextView.setTextColor(context.color(textColor))
        }
    }

    /**
     * Clears both backgrounds and restores the dark text colour, again only for an unselected
     * cell.
     */
    fun resetDayBackground(){
        if (!isSelected) {
            dayCardView.background = null
            dayTextView.background = null
            dayTextView.setTextColor(context.color(R.color.dark))
        }
    }
}
