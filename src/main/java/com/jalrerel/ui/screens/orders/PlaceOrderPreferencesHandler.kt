/*
 * Takes the user's loaded preferences and decides how a repeat prescription order is submitted
 * through OrdersManagerImpl. It either nominates a pharmacy or orders directly, and the caller's
 * response and error callbacks are passed through unchanged.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.OrderResponse

/**
 * Place order where user has preferences loaded
 */
internal class PlaceOrderPreferencesHandler(
    private val request: RepeatPrescriptionOrderRequest,
    private val impl: OrdersManagerImpl,

    private val responseHandler: (OrderResponse) -> Unit,
    private val errorHandler: (Throwable) -> Unit
) : (UserPreferences) -> Unit {
    override fun invoke(preferences: UserPreferences) {
        // Nominating runs only when isOTCOnly() is exactly false and either the suggested pharmacy
        // id differs from preferredPharmacyId or no pharmacy is nominated. For example, suggested
        // 5 with preferred 7 nominates, while suggested 7 with preferred 7 and nominated true
        // orders directly.
        when {
            (request.isOTCOnly() == false &&
                    (request.suggestedPharmacy.pharmacyId != preferences.preferredPharmacyId || !preferences.nominated)) -> impl.nominatePharmacy(
                preferences,
                request,
                request.suggestedPharmacy,
                responseHandler,
                errorHandler
            )

            else -> impl.order(preferences, request, responseHandler, errorHandler)
        }
    }
}
