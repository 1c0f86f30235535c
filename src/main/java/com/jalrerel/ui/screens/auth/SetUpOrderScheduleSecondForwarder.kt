package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.model.response.OrderSchedule

/**
 *  Forwards the order schedule to the response handler.
 */
internal class SetUpOrderScheduleSecondForwarder(
    private val responseHandler: (orderSchedule: OrderSchedule?) -> Unit,
) : Function1<OrderSchedule, Unit> {

    /**
     * Takes a non-null schedule and hands it to the nullable-typed responseHandler.
     */
    override operator fun invoke(orderSchedule: OrderSchedule) {

        responseHandler.invoke(orderSchedule)
    }
}
