/*
 * Sends the repeat-prescription request it receives to the order navigator's categories step,
 * using the argument rather than a stored request.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest

internal class CheckOtcAndProceedHandler(private val orderNavigator: OrderNavigator) :
    (RepeatPrescriptionOrderRequest) -> Unit {
    override fun invoke(it: RepeatPrescriptionOrderRequest) {
        orderNavigator.categories(it)
    }
}
