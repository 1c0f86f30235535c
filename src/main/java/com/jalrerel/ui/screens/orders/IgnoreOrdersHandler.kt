/*
 * Callback that receives a list of refreshed orders and discards it.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.model.response.Order

/**
 * Ignore refreshed orders
 */
internal object IgnoreOrdersHandler : (List<Order>) -> Unit {
    override fun invoke(orders: List<Order>) {

    }
}
