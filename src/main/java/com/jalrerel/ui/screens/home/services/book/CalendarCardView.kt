/*
 * A card wrapping a CalendarView from view_calendar_card. init looks up the calendar, which keeps
 * calendarView null until then. It stretches the card to full width with 16dp side margins,
 * offsets the calendar inside it, and rounds the corners with radius 10.
 */
package com.jalrerel.ui.screens.home.services.book

import android.content.Context
import android.util.AttributeSet
import android.widget.CalendarView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.setMarginDp

class CalendarCardView : BaseCardLayout {
    var calendarView: CalendarView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int = R.layout.view_calendar_card

    override fun init(context: Context) {
        super.init(context)
        calendarView = findViewById(R.id.calendarView)
        setWidthMatchParent()
        setMarginDp(16, 0, 16, 0)
        calendarView?.setMarginDp(4, 0, 0, 4)
        setRadius(10f)
    }
}
