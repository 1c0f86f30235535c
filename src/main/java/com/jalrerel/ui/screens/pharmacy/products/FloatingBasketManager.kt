/*
 * Keeps the last fetched basket and drives the floating basket view and its checkout. fetchBasket
 * stores the basket and tells the presenter's view to show or hide it. checkout reads that stored
 * basket, so it does nothing until a fetch has succeeded. It logs an analytics tap chosen by the
 * basket's mix of OTC and repeat items. Then, only if the activity intent carries a
 * RepeatPrescriptionOrderRequest, it sends the request through basketManager and routes the
 * returned order to a navigator screen or to payment, with failures from either call going to
 * presenter.onError.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.ui.screens.basket.Basket
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager

class FloatingBasketManager(
    val baseActivity: BaseActivity<*>,
    val presenter: ProductListFragmentPresenter,
    val basketManager: BasketManager,
    val ordersManager: OrdersManager,
    val orderNavigator: OrderNavigator,
    val analyticsManager: AnalyticsManager,
) {
    /**
     * Null until the first successful fetch; a failed fetch leaves the previous value in place.
     */
    private var basket: Basket? = null

    fun fetchBasket() {
        basketManager.fetchBasket({
            basket = it
            // The second argument is true when products is null or empty, so it can be true even
            // for a basket shown here.
            if (!it.isEmpty()) {
                presenter.view.displayBasket(it, it.products.isNullOrEmpty())
            } else {
                presenter.view.hideBasket()
            }
        }, {
            presenter.onError(it)
        })
    }

    /**
     * Re-read from the activity intent on every access; null when the intent or the extra is
     * missing.
     */
    val request: RepeatPrescriptionOrderRequest?
        get() = baseActivity.intent?.getParcelableExtra("RepeatPrescriptionOrderRequest")

    fun checkout() {
        basket?.let {
            // The first matching branch wins: OTC-only logs the product count, mixed logs both
            // counts, and anything else logs only the repeat count.
            when {
                it.otcOnly() -> analyticsManager.otc.otcFloatingBasketTap(it.getProductCount())
                it.hasOTC() -> analyticsManager.otc.otcRxFloatingBasketTap(it.getProductCount(), it.getRepeatCount())
                else -> analyticsManager.otc.rxFloatingBasketTap(it.getRepeatCount())
            }
            // Without the extra, checkout only logs the tap and never navigates.
            request?.let { request ->
                basketManager.updateRepeatPrescriptionRequest(
                    request,
                    {
                        // Checks run in order: a missing delivery option comes first, then any
                        // OTC, then delivery versus collection, so only a collection order without
                        // OTC goes straight to payment.
                        if (it.deliveryOption == null) {
                            orderNavigator.deliveryOptionsOnly(it)
                        } else if (it.hasOTC()) {
                            orderNavigator.deliveryOptions(R.string.please_confirm, it)
                        } else if (!it.isCollectionOrder()) {
                            orderNavigator.selectDeliveryAddress(it)
                        } else {
                            ordersManager.payment(presenter, orderNavigator, it)
                        }
                    }, {
                        presenter.onError(it)
                    })
            }
        }
    }
}
