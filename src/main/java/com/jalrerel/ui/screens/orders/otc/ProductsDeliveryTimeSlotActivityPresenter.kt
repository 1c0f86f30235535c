/*
 * Reuses the parent's time slot screen logic for a repeat prescription order passed in the
 * launching intent. Slots are loaded for that order's suggested pharmacy. The chosen slot is
 * written into the request before the request goes on to the order summary.
 */
package com.jalrerel.ui.screens.orders.otc

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.orders.paiddelivery.DeliveryTimeSlotActivityPresenter
import javax.inject.Inject

open class ProductsDeliveryTimeSlotActivityPresenter @Inject constructor(
        dataManager: DataManager,
        analyticsManager: AnalyticsManager,
        ordersManager: OrdersManager,
        orderNavigator: OrderNavigator
) : DeliveryTimeSlotActivityPresenter(dataManager, analyticsManager, ordersManager, orderNavigator) {

    /**
     * A getter, so each access reads the intent again; it is null if the activity or the extra is
     * absent.
     */
    private val request: RepeatPrescriptionOrderRequest?
        get() = baseActivity?.intent?.getParcelableExtra("RepeatPrescriptionOrderRequest")

    override fun fetchDeliverySlot() {
        val pharmacyId = request?.suggestedPharmacy?.pharmacyId
        // A missing request, suggested pharmacy or pharmacy id all end here: the screen closes
        // without loading anything.
        if (pharmacyId != null) {
            showProgress()
            ordersManager.fetchDeliverySlots(pharmacyId
                    , { onTimeSlotLoaded(it) }
                    , { onError(it) })
        } else {
            orderNavigator.finishActivity()
        }
    }

    override fun proceed() {
        // Nothing happens until a slot is selected, so neither the navigation nor the analytics
        // call runs.
        selectedTimeSlot?.let { time ->
            request?.let { it.timeSlot = time }

            orderNavigator.orderSummary(request)
            analyticsManager.order.timeSlotSelected(false)
        }
    }

    /**
     * Back always closes the screen through the navigator.
     */
    override fun onBackPressed() {
        orderNavigator.finishActivity()
    }
}
