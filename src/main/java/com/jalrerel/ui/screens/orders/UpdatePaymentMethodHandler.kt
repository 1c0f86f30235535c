/*
 * Copies the payment outcome from a server response onto the local order, saves the order, then
 * reports either an error or the payment.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.DefaultResponseObject
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.Payment

/**
 * Update payment method
 */
internal class UpdatePaymentMethodHandler(
    private val order: Order,
    private val impl: OrdersManagerImpl,
    private val errorHandler: (Throwable) -> Unit,
    private val responseHandler: (Payment) -> Unit
) : (DefaultResponseObject<Order>) -> Unit {
    override fun invoke(result: DefaultResponseObject<Order>) {
        // When the response or its payment is null, nothing is saved and neither callback runs.
        result.response?.payment?.run {
            order.payment.status = status
            order.payment.failReason = failReason
            impl.save(order)
            // Saving happens before this check, so a rejected payment is still persisted, and its
            // failReason becomes the AppError.
            if (rejected()) {
                errorHandler(AppError(failReason))
            } else {
                responseHandler(this)
            }
        }
    }
}
