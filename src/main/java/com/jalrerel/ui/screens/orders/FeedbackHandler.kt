/*
 * Handles a successful feedback call by copying the request's rating onto the order, stamping the
 * current UTC time, saving the order and then reporting it.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.BasicResponse
import com.jalrerel.data.api.model.request.FeedbackUpdateRequest
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.extensions.nowUTC

internal class FeedbackHandler(
    private val order: Order,
    private val feedbackUpdateRequest: FeedbackUpdateRequest,
    private val orderManager: OrdersManagerImpl,
    private val responseHandler: (Order) -> Unit
) : (BasicResponse) -> Unit {
    override fun invoke(it: BasicResponse) {
        order.rating = feedbackUpdateRequest.rating
        order.timestamp = nowUTC()
        // The order is changed in place and passed to save before the callback, so the caller
        // receives the same instance with the new rating and timestamp.
        orderManager.save(order)
        responseHandler.invoke(order)
    }
}
