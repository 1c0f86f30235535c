/*
 * Shows one Sunday-to-Saturday week as seven equal DayView cells under a WeekSelectorView whose
 * left, right and today actions page through weeks. bind rebuilds the container and sets the week
 * start. previousWeek, nextWeek and currentWeek shift the shared dayOfWeek field and rerender
 * through bindWeekdays, which also rebinds the selector so that every later page keeps the same
 * day handler. The handler sees each new DayView and may return a replacement, or null to keep it.
 */
package com.jalrerel.ui.screens.home.services.book

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.jalrerel.extensions.setLayoutParams
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.setWidthMatchParent
import org.joda.time.LocalDate
import org.joda.time.LocalDate.now

class CalendarWeekView : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val weekDaysLayout = LinearLayout(context)
    private val weekSelectorView = WeekSelectorView(context)

    /**
     * Start of the shown week, a Sunday: withDayOfWeek(7) gives the Sunday that ends today's
     * Monday-based week, and minus 7 moves back to the Sunday before it.
     */
    private var dayOfWeek = now().withDayOfWeek(7).minusDays(7)


    fun bind(selectedDate: LocalDate, dayHandler: ((DayView) -> DayView?)? = null) {
        setWidthMatchParent()
        // Clears earlier children so the reused selector and day row are not added a second time,
        // which Android rejects for a view that already has a parent.
        removeAllViews()

        setMarginDp(16, 0, 16, 0)

        orientation = VERTICAL
        // plusDays(1) makes a Sunday map to itself. For Sunday the 14th, plus 1 is Monday the
        // 15th, its Sunday is the 21st, and minus 7 gives the 14th. Wednesday the 10th gives the
        // 7th.
        val dayOfWeekTemp = selectedDate.plusDays(1).withDayOfWeek(7).minusDays(7)

        if (dayOfWeek != selectedDate) {
            dayOfWeek = dayOfWeekTemp
        }

        weekSelectorView.also {
            it.setLayoutParams()
            it.gravity = Gravity.END
        }

        addView(weekSelectorView)

        addView(weekDaysLayout)
        // The selected date goes in the first date slot, which is highlighted and shown by the
        // selector, and the week start goes in the second, which becomes the first cell.
        bindWeekdays(weekDaysLayout, selectedDate, dayOfWeek, dayHandler)
    }

    private fun currentWeek(listener: ((DayView) -> DayView?)?) {

        dayOfWeek = now().plusDays(1).withDayOfWeek(7).minusDays(7)

        bindWeekdays(weekDaysLayout, now(), dayOfWeek, listener)
    }

    private fun previousWeek(listener: ((DayView) -> DayView?)?) {
        dayOfWeek = dayOfWeek.minusDays(7)
        // Passing the new week start in both slots highlights the Sunday of the paged week.
        bindWeekdays(weekDaysLayout, dayOfWeek, dayOfWeek, listener)
    }

    private fun nextWeek(listener: ((DayView) -> DayView?)?) {
        dayOfWeek = dayOfWeek.plusDays(7)
        bindWeekdays(weekDaysLayout, dayOfWeek, dayOfWeek, listener)
    }

    /**
     * Builds seven cells starting from the second date and highlights the cell equal to the first
     * date. The selector's click handlers capture the listener again, so each page keeps the same
     * listener.
     */
    private fun bindWeekdays(weekDaysLayout: LinearLayout, dayOfWeek: LocalDate, selectedDate: LocalDate, listener: ((DayView) -> DayView?)? = null) {

        var day = selectedDate

        weekSelectorView.bind(
            dayOfWeek,
            leftClickListener = {
                previousWeek(listener)
            },
            rightClickListener = {
                nextWeek(listener)
            },
            todayClickListener = { _ ->
                currentWeek(listener)
            }
        )

        weekDaysLayout.setWidthMatchParent()
        weekDaysLayout.removeAllViews()
        // With weightSum 7 and each DayView at weight 1, the seven cells share the width equally.
        weekDaysLayout.weightSum = 7f
        (0..6).forEach {

            var datDayView = DayView(context).also { calendarDateView ->
                if (day == dayOfWeek) {
                    calendarDateView.bind(true, day)
                } else {
                    calendarDateView.bind(false, day)
                }
            }

            if (listener != null) {
                // A null return keeps the DayView built here.
                datDayView = listener.invoke(datDayView) ?: datDayView
            }

            weekDaysLayout.addView(datDayView)

            day = day.plusDays(1)
        }
    }

}
