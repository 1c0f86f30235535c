/*
 * Turns a basket callback into a repeat-prescription one: the arriving basket is not read, and the
 * request stored at construction goes to the wrapped handler.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.ui.screens.basket.Basket

internal class AddRepeatToBasketHandler(
    private val basketUpdateResponseHandler: (RepeatPrescriptionOrderRequest) -> Unit,
    private val request: RepeatPrescriptionOrderRequest
) : (Basket) -> Unit {
    override fun invoke(it: Basket) {
        basketUpdateResponseHandler.invoke(request)
    }
}
