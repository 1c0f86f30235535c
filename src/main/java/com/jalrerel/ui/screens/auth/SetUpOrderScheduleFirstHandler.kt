/*
 * Adapts a DefaultResponseObject carrying an optional OrderSchedule to the two callbacks given at
 * construction. The response is handed to validateNull together with a forwarder wrapping
 * responseHandler and the errorHandler.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.DefaultResponseObject
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.data.api.validateNull

/**
 *  Handles order schedule set up.
 */
private class SetUpOrderScheduleFirstHandler(
    private val errorHandler: (Throwable) -> Unit,
    private val responseHandler: (orderSchedule: OrderSchedule?) -> Unit,
) : Function1<DefaultResponseObject<OrderSchedule?>, Unit> {

    /**
     *  Validates the returned order schedule and passes it on.
     */
    override operator fun invoke(defaultResult: DefaultResponseObject<OrderSchedule?>) {

        // The forwarder accepts only a non-null OrderSchedule, so responseHandler is reached only
        // through it; a fresh forwarder is built on every call.
        validateNull(
            defaultResult.response,
            SetUpOrderScheduleFirstForwarder(responseHandler),
            errorHandler
        )
    }
}
