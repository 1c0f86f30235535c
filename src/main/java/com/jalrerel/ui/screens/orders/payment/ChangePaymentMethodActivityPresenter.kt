/*
 * Changes the payment card of an existing order. Selecting a card updates the request, publishes
 * it through orderNavigator and closes the screen, and adding a card goes through
 * addAndSelectPaymentMethod with the same request.
 */
package com.jalrerel.ui.screens.orders.payment

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.payment.PaymentCard
import com.jalrerel.data.payment.PaymentClient
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import javax.inject.Inject

open class ChangePaymentMethodActivityPresenter @Inject constructor(
    dataManager: DataManager,
    userManager: UserManager,
    orderNavigator: OrderNavigator,
    paymentClient: PaymentClient,
    ordersManager: OrdersManager,
    analyticsManager: AnalyticsManager,
    pharmacyManager: PharmacyManager
) : SelectPaymentMethodActivityPresenter(
    dataManager, userManager, orderNavigator,
    paymentClient, ordersManager, analyticsManager, pharmacyManager
) {

    override fun proceedNext() {
        analyticsManager.payment.paymentCardSelect()
        updateRequest()
        orderNavigator.finishActivity()
    }

    /**
     * super runs first so the request is updated before it is published.
     */
    override fun updateRequest() {
        super.updateRequest()
        orderNavigator.updateOrderRequestSubscription(request)
    }

    /**
     * When no cards remain, the payment method id and refreshRequestUpdate are cleared and
     * republished, so the published request carries no card.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (paymentCards.isEmpty()) {
            request?.paymentMethodId = null
            request?.refreshRequestUpdate = false
            updateRequest()
        }
    }

    override fun addPayment() {
        analyticsManager.payment.paymentCardAddNew()
        orderNavigator.addAndSelectPaymentMethod(request)
    }

    /**
     * The button check uses selectedPaymentMethod before it is cleared below. With no cards left,
     * the button is enabled only if the deleted card was not the selected one.
     */
    override fun delete(item: PaymentCard) {
        super.delete(item)
        if (paymentCards.isEmpty()) {
            enableButton(selectedPaymentMethod?.paymentMethodId != item.paymentMethodId)
        }

        if (selectedPaymentMethod?.paymentMethodId == item.paymentMethodId) {
            selectedPaymentMethod = null
        }
    }
}
