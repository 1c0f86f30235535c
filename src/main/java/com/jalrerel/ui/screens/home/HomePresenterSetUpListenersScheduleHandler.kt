/*
 * A function object that takes a list of order schedules and ignores it, returning Unit.
 */
package com.jalrerel.ui.screens.home

import com.jalrerel.data.api.model.response.OrderSchedule

internal object HomePresenterSetUpListenersScheduleHandler2 : (List<OrderSchedule>) -> Unit {
    override fun invoke(it: List<OrderSchedule>) = Unit
}
