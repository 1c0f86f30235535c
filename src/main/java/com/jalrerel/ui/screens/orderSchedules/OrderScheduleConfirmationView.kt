/*
 * Lets the presenter hand the view the date of the next order.
 */
package com.jalrerel.ui.screens.orderSchedules

import com.jalrerel.base.presenter.BaseActivityView
import org.joda.time.DateTime

interface OrderScheduleConfirmationView : BaseActivityView {
    fun displayNextOrderDate(date: DateTime)
}
