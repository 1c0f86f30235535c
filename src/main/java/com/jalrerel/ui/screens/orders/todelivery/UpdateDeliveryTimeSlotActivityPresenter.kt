/*
 * Lets the user pick a delivery slot for an order being switched to delivery, using the update
 * request carried in the launching intent. fetchDeliverySlot loads slots for the request's
 * suggested pharmacy. proceed stores the chosen slot on the request and opens the updated order
 * summary.
 */
package com.jalrerel.ui.screens.orders.todelivery

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.request.RepeatPrescriptionUpdateRequest
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.orders.otc.ProductsDeliveryTimeSlotActivityPresenter
import javax.inject.Inject

class UpdateDeliveryTimeSlotActivityPresenter @Inject constructor(dataManager: DataManager,
                                                                  analyticsManager: AnalyticsManager,
                                                                  ordersManager: OrdersManager,
                                                                  orderNavigator: OrderNavigator,
                                                                  private val switchDeliveryOrderNavigator: SwitchDeliveryOrderNavigator)
    : ProductsDeliveryTimeSlotActivityPresenter(dataManager, analyticsManager, ordersManager, orderNavigator) {

    private fun getRequest(): RepeatPrescriptionUpdateRequest? {
        // Returns null when there is no activity, no intent or no extra under this key.
        return baseActivity?.intent?.getParcelableExtra("RepeatPrescriptionUpdateRequest")
    }

    override fun fetchDeliverySlot() {
        val pharmacyId = getRequest()?.suggestedPharmacy?.pharmacyId
        // A missing request and a request without a suggested pharmacy are both handled here.
        if (pharmacyId != null) {
            showProgress()
            ordersManager.fetchDeliverySlots(pharmacyId, {
                onTimeSlotLoaded(it)
            }, {
                onError(it)
            })
        } else {
            // With no pharmacy there are no slots to load, so the screen closes without showing an
            // error.
            orderNavigator.finishActivity()
        }
    }

    override fun proceed() {
        val timeSlot = selectedTimeSlot
        // If no slot has been selected, proceed does nothing.
        if (timeSlot != null) {
            getRequest()?.timeSlot = timeSlot
            getRequest()?.let {
                // The popup flag defaults to false when the extra is missing.
                switchDeliveryOrderNavigator.updateOrderSummary(it, baseActivity.intent.getBooleanExtra("isPopup", false))
            }
        }
    }

}
