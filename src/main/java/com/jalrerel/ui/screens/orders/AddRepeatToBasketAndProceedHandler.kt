/*
 * Callback that navigates to delivery options for the request captured at construction, whatever
 * request it is invoked with.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest

internal class AddRepeatToBasketAndProceedHandler(
    private val orderNavigator: OrderNavigator,
    private val request: RepeatPrescriptionOrderRequest
) : (RepeatPrescriptionOrderRequest) -> Unit {
    override fun invoke(it: RepeatPrescriptionOrderRequest) {
        orderNavigator.deliveryOptions(request)
    }
}
