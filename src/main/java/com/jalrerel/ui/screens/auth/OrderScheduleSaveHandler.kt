/*
 * When the order save reports its Long ID, which is ignored, copies the order's own orderId onto
 * the schedule's createdOrderId and passes that schedule to the callback.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.data.api.model.response.OrderScheduleResponse

internal class OrderScheduleSaveHandler(
            private val orderScheduleResponse: OrderScheduleResponse,
            private val order: Order,
            private val responseHandler: (OrderSchedule) -> Unit
        ) : ((Long) -> Unit) {

            override fun invoke(id: Long) {
                orderScheduleResponse.orderSchedule.createdOrderId = order.orderId
                responseHandler.invoke(orderScheduleResponse.orderSchedule)
            }
        }
