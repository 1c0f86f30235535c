/*
 * Reads the order id once on attach and loads that order for display, expecting a
 * RepeatOrderViewModel. Proceed opens the time slot screen for the same id, and skip stores a
 * preference.
 */
package com.jalrerel.ui.screens.orders.paiddelivery

import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel
import javax.inject.Inject

class SelectDeliveryTimeSlotActivityPresenter @Inject constructor(
    dataManager: DataManager,
    private val orderNavigator: OrderNavigator,
    private val ordersManager: OrdersManager
) :
    BasePresenter<SelectDeliveryTimeSlotActivityView>(dataManager) {

    private var orderId: String? = null

    override fun onViewAttached() {
        super.onViewAttached()
        orderId = getBaseActivity().intent.getStringExtra("Order")
        // With no "Order" extra nothing loads, and proceed does nothing.
        orderId?.let {
            ordersManager.loadOrderOnce(it, {
                view.displayMedicines(it as RepeatOrderViewModel)
            }, {onError(it)})
        }
    }

    fun proceed() {
        orderId?.let {
            // Passes true as the second argument when opening the slot screen.
            orderNavigator.deliveryTimeSlot(it, true)
        }
    }

    fun onSkip() {
        dataManager.preferencesManager.setSkipTimeSlotSelection()
    }
}
