/*
 * Passes on the first order for which shouldPromptFeedback is true; if none matches, including for
 * an empty list, nothing is called.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.model.response.Order

internal class OrderWithoutFeedbackHandler(private val responseHandler: (Order) -> Unit) :
    (List<Order>) -> Unit {
    override fun invoke(orders: List<Order>) {
        orders.firstOrNull { it.shouldPromptFeedback() }?.let { responseHandler.invoke(it) }
    }
}
