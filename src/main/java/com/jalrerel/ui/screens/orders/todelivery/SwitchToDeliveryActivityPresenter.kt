/*
 * Drives the switch-to-delivery prompt. On attach it loads the order named by the intent's "Order"
 * extra and hands it to the view, then responds to the buttons. Switching opens delivery options
 * for that order, while dismissing or skipping stores a preference flag.
 */
package com.jalrerel.ui.screens.orders.todelivery

import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.ui.screens.orders.OrdersManager
import javax.inject.Inject

class SwitchToDeliveryActivityPresenter @Inject
constructor(dataManager: DataManager,
      private val switchDeliveryOrderNavigator: SwitchDeliveryOrderNavigator,
      private val ordersManager: OrdersManager,
      private val analyticsManager: AnalyticsManager) : BasePresenter<SwitchToDeliveryView>(dataManager) {

    private var order: Order? = null
    private var orderId: String? = null

    override fun onViewAttached() {
        super.onViewAttached()

        // With no "Order" extra, nothing loads and switchToDelivery does nothing.
        orderId = baseActivity.intent.getStringExtra("Order")

        orderId?.let {
            ordersManager.loadOrderOnce(it, {
                order = it
                view.displayMedicines(it)
            }, {
                onError(it)
            })
        }
    }

    fun switchToDelivery() {
        // An empty pharmacy name is reported when no preferred pharmacy is saved.
        analyticsManager.order.switchToDelivery(dataManager.userPreferences?.preferredPharmacy?.pharmacyName ?: "")

        orderId?.let {
            switchDeliveryOrderNavigator.deliveryOption(it)
        }
    }

    fun onSkip() {
        // Both the home action and continueWithCollection call this, so either route records the
        // skip.
        dataManager.preferencesManager.setSkipSwitchToDelivery()
    }

    fun continueWithCollection() {
        analyticsManager.order.switchToDeliveryDismiss()
        onSkip()
        switchDeliveryOrderNavigator.finishActivity()
    }
}
