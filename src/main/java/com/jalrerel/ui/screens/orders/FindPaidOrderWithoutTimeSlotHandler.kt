/*
 * Reports the first order for which shouldPromptDeliveryTimeSlot returns true, or null when no
 * order matches or the list is empty.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.model.response.Order

internal class FindPaidOrderWithoutTimeSlotHandler(private val responseHandler: (Order?) -> Unit) :
    (List<Order>) -> Unit {
    override fun invoke(orders: List<Order>) {
        responseHandler.invoke(orders.firstOrNull { it.shouldPromptDeliveryTimeSlot() })
    }
}
