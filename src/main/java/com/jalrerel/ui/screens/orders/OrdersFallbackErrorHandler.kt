/*
 * Discards the throwable and answers the callback with an empty list, as if the call had succeeded
 * with no orders.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.model.response.Order

internal class OrdersFallbackErrorHandler(
    private val responseHandler: (List<Order>) -> Unit
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        responseHandler.invoke(emptyList())
    }
}
