/*
 * Declares the analytics calls for order schedules; only scheduleCompleted receives data, the
 * finished OrderSchedule.
 */
package com.jalrerel.data.api.anylytics

import com.jalrerel.data.api.model.response.OrderSchedule

interface OrderScheduleAnalytics {
    fun scheduleCompleted(orderSchedule: OrderSchedule)
    fun showOrderSchedule()
    fun createOrderSchedule()
    fun setUpOrderSchedule()
    fun scheduleAfterSelectMedicine()
    fun approveOrderSchedule()
}
