/*
 * Reports the first order whose deliveryEligible flag is true, or null when no order matches or
 * the list is empty.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.model.response.Order

internal class FindOrderWithDeliveryEligibleHandler(private val responseHandler: (Order?) -> Unit) :
    (List<Order>) -> Unit {
    override fun invoke(orders: List<Order>) {
        responseHandler.invoke(orders.firstOrNull { it.deliveryEligible })
    }
}
