/*
 * Payment presenter variant that reuses everything from AddPaymentOrderActivityPresenter,
 * forwarding all its dependencies unchanged, and replaces only the proceed step.
 */
package com.jalrerel.ui.screens.orders.payment

import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.payment.PaymentClient
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import javax.inject.Inject

open class AddAndSelectPaymentActivityPresenter @Inject constructor(
    analyticsManager: AnalyticsManager,
    userManager: UserManager,
    orderNavigator: OrderNavigator,
    paymentClient: PaymentClient,
    ordersManager: OrdersManager,
    addressNavigator: AddressNavigator,
    addressManager: AddressManager
) : AddPaymentOrderActivityPresenter(
    analyticsManager,
    userManager,
    orderNavigator,
    paymentClient,
    ordersManager, addressNavigator, addressManager
) {

    /**
     * Instead of the inherited step, this records the confirmed payment for the current request in
     * analytics. It then asks the order navigator to update the order request subscription with
     * that same request.
     */
    override fun proceed() {
        analyticsManager.order.paymentConfirmed(getRequest())
        orderNavigator.updateOrderRequestSubscription(getRequest())
    }
}
