/*
 * Nominates a pharmacy and then orders: the constructor's preferences are marked nominated, given
 * the pharmacy's id and object, and sent to the user manager. Those same preferences are then used
 * to place the repeat order, with its outcome going to the supplied handlers.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.OrderResponse
import com.jalrerel.data.api.model.response.Pharmacy

internal class NominatePharmacyHandler(
    private val userPreferences: UserPreferences,
    private val pharmacy: Pharmacy,
    private val orderManager: OrdersManagerImpl,
    private val request: RepeatPrescriptionOrderRequest,
    private val responseHandler: (OrderResponse) -> Unit,
    private val errorHandler: (Throwable) -> Unit
) : (UserPreferences) -> Unit {
    override fun invoke(it: UserPreferences) {
        userPreferences.nominated = true
        userPreferences.preferredPharmacyId = pharmacy.pharmacyId
        userPreferences.preferredPharmacy = pharmacy
        orderManager.userManager.updateUserPreference(userPreferences)
        // This runs after the field writes, so order sees the new pharmacy; the invoke argument
        // itself is never read.
        orderManager.order(userPreferences, request, responseHandler, errorHandler)
    }
}
