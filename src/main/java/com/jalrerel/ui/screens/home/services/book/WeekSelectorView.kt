/*
 * A horizontal row with the month name of a date on the left and a Today button on the right. Each
 * bind rebuilds the row from scratch, so it can be called again for a new date.
 */
package com.jalrerel.ui.screens.home.services.book

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout

import com.jalrerel.R
import com.jalrerel.extensions.color
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setWidthMatchParent
import com.jalrerel.ui.widgets.CardButton

import org.joda.time.LocalDate

class WeekSelectorView(context: Context) : LinearLayout(context) {

    fun bind(
        date: LocalDate,
        leftClickListener: OnClickListener,
        todayClickListener: OnClickListener,
        rightClickListener: OnClickListener
    ) {
        // Drops earlier children so repeated bind calls do not stack duplicate rows.
        removeAllViews()
        setMarginDp(2)
        setWidthMatchParent()
        orientation = HORIZONTAL
        // Widths come from weights against this sum: each child has width 0, so the month takes
        // 0.8 of the row and Today takes 0.2.
        weightSum = 1f
        val textViewMonth = CardButton(context)
        textViewMonth.layoutParams = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
            weight = .8f
            gravity = Gravity.START
        }
        textViewMonth.setGravityStart()
        // The Joda pattern MMMM gives the full month name in the default locale, e.g. March.
        textViewMonth.text = date.toString("MMMM")
        textViewMonth.makeTextButton(textViewMonth.context.color(R.color.dark))
        textViewMonth.removeClickableAnimation()
        addView(textViewMonth)
        val buttonToday = CardButton(context)
        buttonToday.setText(R.string.today)
        buttonToday.setOnClickListener(todayClickListener)
        buttonToday.layoutParams = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
            weight = .2f
            gravity = Gravity.CENTER
        }

        buttonToday.makeTextButton(buttonToday.context.color(R.color.colorPrimary))
        buttonToday.setMarginDp(2, 0, 2, 0)
        addView(buttonToday)
    }


}
