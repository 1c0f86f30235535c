/*
 * Reports order-schedule user actions to analytics. Four methods send an OrderScheduleEvents entry
 * through the inherited track. Four send a named event straight to the provider from
 * getHealtheraAnalyticsProvider, and three of those attach that provider's ordersCount as
 * num_orders. When that provider is null, the direct sends are skipped.
 */
package com.jalrerel.data.api.anylytics

import androidx.core.os.bundleOf

import com.jalrerel.data.api.model.response.OrderSchedule

class OrderScheduleAnalyticsImpl constructor(
    providers: List<AnalyticsProvider>
) : BaseAnalytics(providers), OrderScheduleAnalytics {

    /**
     * The count is read from the provider on every access and falls back to 0 when the provider is
     * absent, so each event carries the count current at send time.
     */
    private val ordersCount: Int
        get() = getHealtheraAnalyticsProvider()?.ordersCount ?: 0

    override fun setUpOrderSchedule() {
        track(OrderScheduleEvents.SetupOrderSchedule)
        getHealtheraAnalyticsProvider()?.track(
            "setup_order_schedule",
            bundleOf("num_orders" to ordersCount)
        )
    }

    override fun showOrderSchedule() {
        track(OrderScheduleEvents.ShowOrderSchedule)
    }

    override fun approveOrderSchedule() {
        track(OrderScheduleEvents.ApproveOrderSchedule)
    }

    override fun scheduleAfterSelectMedicine() {
        getHealtheraAnalyticsProvider()?.track(
            "schedule_after_select_medicine"
        )
    }

    override fun scheduleCompleted(orderSchedule: OrderSchedule) {
        getHealtheraAnalyticsProvider()?.track(
            "schedule_completed",
            bundleOf("num_orders" to ordersCount)
        )
    }

    override fun createOrderSchedule() {
        track(OrderScheduleEvents.CreateOrderSchedule)
        getHealtheraAnalyticsProvider()?.track(
            "create_order_schedule",
            bundleOf("num_orders" to ordersCount)
        )
    }
}
