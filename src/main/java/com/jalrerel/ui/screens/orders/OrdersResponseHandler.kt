/*
 * Passes the order list to the wrapped callback unchanged, including when the list is empty.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.model.response.Order

internal class OrdersResponseHandler(
    private val responseHandler: (List<Order>) -> Unit
) : (List<Order>) -> Unit {
    override fun invoke(it: List<Order>) {
        responseHandler.invoke(it)
    }
}
