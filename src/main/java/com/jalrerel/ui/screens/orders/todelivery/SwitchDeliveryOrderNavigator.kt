/*
 * Declares the screen transitions of the switch-to-delivery flow: prompt, options, address,
 * timeslot and order summary.
 */
package com.jalrerel.ui.screens.orders.todelivery

import com.jalrerel.data.api.model.request.RepeatPrescriptionUpdateRequest
import com.jalrerel.ui.screens.auth.BaseNavigator

interface SwitchDeliveryOrderNavigator : BaseNavigator {

    fun switchToDelivery(repeatId: String);

    /**
     * isPopup defaults to true here, while intent reads elsewhere default to false.
     */
    fun deliveryOption(repeatId: String, isPopup: Boolean = true)

    fun selectDeliveryAddress(request: RepeatPrescriptionUpdateRequest)

    fun timeslot(repeatId: String, request: RepeatPrescriptionUpdateRequest, isPopup: Boolean)

    fun updateOrderSummary(request: RepeatPrescriptionUpdateRequest, isPopup: Boolean)
}
