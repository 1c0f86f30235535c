/*
 * Callback that receives a refreshed order and discards it unused.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.model.response.Order

/**
 * Ignore refreshed order
 */
internal object IgnoreOrderHandler : (Order) -> Unit {
    override fun invoke(order: Order) {

    }
}
