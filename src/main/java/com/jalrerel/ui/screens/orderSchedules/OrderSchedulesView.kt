/*
 * Contract for the order-schedules screen: render header and schedule items, set up its buttons,
 * and show a single updated schedule.
 */
package com.jalrerel.ui.screens.orderSchedules

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.ui.model.Item

interface OrderSchedulesView : BaseFragmentView {
    fun display(items: List<Item>)

    fun setUpButtons()

    fun orderScheduleUpdated(orderSchedule: OrderSchedule)
}
