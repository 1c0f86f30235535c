/*
 * Takes an order schedule response and, if it holds an order, passes the save of that order to
 * execute with an OrderScheduleSaveHandler callback, returning when execute's result is non-null.
 * When there is no order, or execute yields null, the schedule goes straight to the response
 * callback.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.execute
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.data.api.model.response.OrderScheduleResponse

internal class OrderScheduleResponseHandler(
            private val userManager: UserManagerImpl,
            private val responseHandler: (OrderSchedule) -> Unit
        ) : ((OrderScheduleResponse) -> Unit) {

            override fun invoke(orderScheduleResponse: OrderScheduleResponse) {
                // With an order, the save callback reports the schedule; otherwise report it directly
                orderScheduleResponse.order?.run {

                    if (execute(
                            userManager.dataManager.ordersRepeats().save(this),
                            OrderScheduleSaveHandler(orderScheduleResponse, this, responseHandler
                        )) != null) {
                        return
                    }
                }
                responseHandler.invoke(orderScheduleResponse.orderSchedule)
            }
        }
