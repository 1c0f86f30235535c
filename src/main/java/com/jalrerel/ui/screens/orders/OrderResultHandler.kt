/*
 * Splits a nullable order into two paths. A present order goes to the response handler, and null
 * becomes a new AppError sent to the error handler.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.model.response.Order

internal class OrderResultHandler(
    private val errorHandler: (Throwable) -> Unit,
    private val responseHandler: (Order) -> Unit
) : (Order?) -> Unit {
    override fun invoke(order: Order?) {
        if (order != null) {
            responseHandler.invoke(order)
        } else {
            errorHandler.invoke(AppError())
        }
    }
}
