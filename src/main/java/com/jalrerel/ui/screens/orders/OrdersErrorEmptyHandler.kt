/*
 * Turns any error into an empty order list for the callback, so a failure looks like having no
 * orders.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.model.response.Order

internal class OrdersErrorEmptyHandler(private val responseHandler: (List<Order>) -> Unit) :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        responseHandler.invoke(emptyList())
    }
}
