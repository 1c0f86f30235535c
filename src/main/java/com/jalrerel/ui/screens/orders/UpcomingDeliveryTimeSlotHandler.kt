/*
 * Finds the time slot of the earliest upcoming delivery among non-history orders and passes it to
 * the callback. The callback is not called when no order qualifies.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.model.response.Order
import com.jalrerel.extensions.withEndOfDay
import com.jalrerel.ui.screens.orders.component.EstimatedDeliveryViewModel

/**
 * Get next delivery from list of orders
 */
internal class UpcomingDeliveryTimeSlotHandler(private val responseHandler: (EstimatedDeliveryViewModel) -> Unit) :
    (List<Order>) -> Unit {
    override fun invoke(orders: List<Order>) {
        (orders.filter { !it.isHistory() &&
                it.delivery?.timeSlot?.startTime?.withEndOfDay()
                    ?.isAfterNow() == true
        }.sortedBy {
            it.delivery?.timeSlot?.startTime
        }.map {
            it.delivery?.timeSlot
        }.firstOrNull())?.let { next -> responseHandler(next) }
    }
}
