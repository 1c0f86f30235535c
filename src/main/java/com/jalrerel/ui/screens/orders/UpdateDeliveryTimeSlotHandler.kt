/*
 * Runs after the time-slot update call returns. It copies the requested slot onto the local order,
 * saves the order, then hands that same order to the callback.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.UpdateTimeSlotRequest

/**
 * Update new order timeslot
 */
internal class UpdateDeliveryTimeSlotHandler(
    private val order: Order,
    private val request: UpdateTimeSlotRequest,
    private val impl: OrdersManagerImpl,
    private val responseHandler: (Order) -> Unit
) : (DefaultResponse<Order>) -> Unit {
    override fun invoke(response: DefaultResponse<Order>) {
        // The response body is ignored; the new slot comes from the request.
        order.delivery.timeSlot = request.delivery.timeSlot
        impl.save(order)
        responseHandler(order)
    }
}
