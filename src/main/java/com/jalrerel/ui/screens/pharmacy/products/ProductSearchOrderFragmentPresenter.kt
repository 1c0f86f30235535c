/*
 * Presenter for a product list screen that adds a floating basket to the shared list behaviour of
 * ProductListFragmentPresenter. It builds a FloatingBasketManager when the view attaches, fetches
 * the basket on every resume, and hands checkout to that manager. onViewAttached must run before
 * onViewResumed or checkout.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import javax.inject.Inject

class ProductSearchOrderFragmentPresenter @Inject constructor(
    dataManager: DataManager,
    shopManager: ShopManager,
    pharmacyNavigator: PharmacyNavigator,
    private val orderNavigator: OrderNavigator,
    private val basketManager: BasketManager,
    analyticsManager: AnalyticsManager,
    private val ordersManager: OrdersManager
) : ProductListFragmentPresenter(dataManager, shopManager, pharmacyNavigator, analyticsManager) {
    /**
     * Set only in onViewAttached; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var floatingBasketManager: FloatingBasketManager

    override fun onViewAttached() {
        super.onViewAttached()
        // Built after the base attach work has run, passing this presenter so the manager can call
        // back into it.
        floatingBasketManager = FloatingBasketManager(
            baseActivity,
            this,
            basketManager,
            ordersManager,
            orderNavigator,
            analyticsManager
        )
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Fetches again on each resume, so the basket is reloaded whenever the screen comes back
        // to the front.
        floatingBasketManager.fetchBasket()
    }

    /**
     * Logs the floating-basket list event in place of the base screen's load event.
     */
    override fun logViewLoadedEvent() = analyticsManager.otc.otcFloatingPlpLoaded()

    override fun checkout() {
        floatingBasketManager.checkout()
    }
}
