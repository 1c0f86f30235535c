/*
 * Unwraps the response carried by a DefaultResponseObject and hands it to validateNull, together
 * with a fresh OrderScheduleResponseHandler and the error callback.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.DefaultResponseObject
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.data.api.model.response.OrderScheduleResponse
import com.jalrerel.data.api.validateNull

internal class OrderScheduleRequestHandler(
        private val errorHandler: (Throwable) -> Unit,
        private val userManager: UserManagerImpl,
        private val responseHandler: (OrderSchedule) -> Unit
    ) : ((DefaultResponseObject<OrderScheduleResponse>) -> Unit) {

        override fun invoke(defaultResponseObject: DefaultResponseObject<OrderScheduleResponse>) {

            // The response handler is built on each call and binds the user manager and callback
            // given at construction.
            defaultResponseObject.response.validateNull(
                OrderScheduleResponseHandler(userManager, responseHandler),
                errorHandler
            )
        }
    }
