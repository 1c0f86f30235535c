/*
 * Forwards a non-null order to the callback; for a null order, the callback is never invoked.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.model.response.Order

internal class LoadOrderOnceHandler(private val responseHandler: (Order) -> Unit) :
    (Order?) -> Unit {
    override fun invoke(order: Order?) {
        order?.let {
            responseHandler.invoke(it)
        }
    }
}
