/*
 * Screen operations the date presenter calls: mark the calendar date, and show the next and
 * following order dates.
 */
package com.jalrerel.ui.screens.orderSchedules

import com.jalrerel.base.presenter.BaseActivityView
import org.joda.time.DateTime

interface OrderScheduleDateView : BaseActivityView {
    fun selectCalendarDate(date: DateTime)
    fun updateNextOrderDate(date: String)
    fun updateFutureOrdersRequestedDate(date: String, cycle: Int)
}
