/*
 * Reports each received schedule to the callback first; then, only when createdOrderId is
 * non-null, opens order confirmation for that ID through the navigator, passing false.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.ui.screens.orders.OrderNavigator

internal class OrderScheduleNavigationHandler(
            private val responseHandler: (OrderSchedule) -> Unit,
            private val orderNavigator: OrderNavigator
        ) : ((OrderSchedule) -> Unit) {

            override fun invoke(orderSchedule: OrderSchedule) {
                responseHandler.invoke(orderSchedule)
                orderSchedule.createdOrderId?.let { orderNavigator.orderConfirmation(it, false) }
            }
        }
