/*
 * Basket presenter for finishing a repeat prescription order. It reads the order request from the
 * hosting activity's intent. On checkout it passes that request through the basket manager's
 * update, logs an analytics checkout event and starts payment. When the basket is empty it cancels
 * the order through the navigator, and it skips the order-placed subscription.
 */
package com.jalrerel.ui.screens.basket

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.ui.screens.MainActivityPresenter
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator

import javax.inject.Inject

class BasketOrderFragmentPresenter @Inject constructor(
    dataManager: DataManager,
    basketManager: BasketManager,
    orderNavigator: OrderNavigator,
    mainActivityPresenter: MainActivityPresenter,
    pharmacyNavigator: PharmacyNavigator,
    analyticsManager: AnalyticsManager,
    ordersManager: OrdersManager,
    userManager: UserManager,
    pharmacyManager: PharmacyManager,
) :
    BasketPresenter(
        dataManager,
        basketManager,
        orderNavigator,
        mainActivityPresenter,
        pharmacyNavigator,
        analyticsManager,
        ordersManager,
        userManager,
        pharmacyManager
    ) {

    /**
     * This is read again from the intent on each access. It is null when the activity has no
     * intent or no extra under this key, and in that case checkout does nothing.
     */
    val request: RepeatPrescriptionOrderRequest?
        get() = baseActivity.intent?.getParcelableExtra("RepeatPrescriptionOrderRequest")

    override fun subscribeOrderPlaced() {
        //no needed
    }

    override fun displayEmptyBasket() {
        orderNavigator.cancelOrder()
    }

    /**
     * The value logged and sent to payment is the one returned by the update callback, not the
     * intent's copy. Failures go to onError.
     */
    override fun checkout() {
        request?.let { request ->
            basketManager.updateRepeatPrescriptionRequest(
                request,
                {
                    logCheckoutEvent(it)
                    ordersManager.payment(this, orderNavigator, it)
                },
                {
                    onError(it)
                }
            )
        }
    }

    override fun logCheckoutEvent(request: RepeatPrescriptionOrderRequest) {
        analyticsManager.order.beginCheckoutOrder(request)
    }
}
