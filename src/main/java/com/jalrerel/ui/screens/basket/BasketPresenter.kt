/*
 * Runs the basket screen. On resume it fetches the basket through BasketManager and sends its
 * repeat items, products, subtotal and proceed state to the view, or shows the empty state
 * instead. Quantity changes and removals also go through BasketManager, and the basket it returns
 * is displayed again. Checkout turns the basket into a RepeatPrescriptionOrderRequest and logs
 * analytics. It then either routes to a checklist, or fills in the schedule and pharmacy, opens
 * delivery options and listens for an order-placed event. Marketplace mode on UserManager turns
 * off the repeat-count check, the suggested pharmacy and the order-options prompt.
 */
package com.jalrerel.ui.screens.basket

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.execute
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.anylytics.ScreenNames
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.ui.screens.MainActivityPresenter
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.pharmacy.products.CategoryGroup
import com.jalrerel.ui.screens.pharmacy.products.Product

import javax.inject.Inject

open class BasketPresenter @Inject constructor(
    dataManager: DataManager,
    val basketManager: BasketManager,
    val orderNavigator: OrderNavigator,
    private val mainActivityPresenter: MainActivityPresenter,
    val pharmacyNavigator: PharmacyNavigator,
    val analyticsManager: AnalyticsManager,
    val ordersManager: OrdersManager,
    val userManager: UserManager,
    val pharmacyManager: PharmacyManager
) : BasePresenter<BasketView>(dataManager) {

    override fun shouldDisplayError(): Boolean = false


    override fun onViewResumed() {
        super.onViewResumed()
        if (!userManager.isMarketPlaceMode) {
            // The "view orders" entry is only shown when the count is above zero, and nothing here
            // hides it again when the count is zero.
            dataManager.ordersRepeats().getCount().execute({
                if (it > 0) {
                    view?.showViewOrders()
                }
            })
        }
        pharmacyNavigator.currentActivity().setScreenName(ScreenNames.OTC_BASKET.screenName)
        // On a fetch failure the error is reported and the empty state is shown, so the screen is
        // never left without content.
        basketManager.fetchBasket({ displayBasket(it) }, {
            onError(it)
            displayEmptyBasket()
        })
    }

    open fun displayEmptyBasket() {
        view?.showEmptyBasket()
    }

    private fun displayBasket(basket: Basket) {
        // An empty basket goes to the empty state before the cart analytics call, so no cart view
        // is logged for it.
        if (basket.isEmpty()) {
            displayEmptyBasket()
        } else {
            analyticsManager.otc.viewCart(basket)
            view?.hideEmptyBasket()
            view?.displayBasket(basket.repeat, basket.products)
            view?.displaySubTotal(basket.subTotalPrice)
            // Proceed is enabled only while the basket reports no validation error.
            view?.enableProceed(!basket.hasValidationError())
        }
    }

    fun order() {
        analyticsManager.otc.emptyBasketStartOrder()
        userManager.userPreference({
            // A missing preferred pharmacy makes the safe call yield null, and null == true is
            // false, so the user goes straight to ordering prescriptions.
            val hasPreferredPharmacyWithOtc = !userManager.isMarketPlaceMode && it.preferredPharmacy?.otcEnabled() == true
            if (hasPreferredPharmacyWithOtc) {
                view?.showOrderOptions()
            } else {
                orderPrescriptions()
            }
        }, {
            onError(it)
        })
    }

    fun viewOrders() {
        analyticsManager.otc.otcBasketViewOrders()
        orderNavigator.orders()
    }

    open fun checkout() {
        basketManager.toRepeatPrescriptionRequest({
            logCheckoutEvent(it)
            // The checklist is used only for requests with prescription items where the user
            // cannot order for the request's dependent. OTC-only requests always go straight to
            // checkout.
            if (!it.isOTCOnly && !userManager.canPlaceOrder(it.dependent)) {
                orderNavigator.proceedCheckList(this, it)
            } else {
                proceedToCheckout(it)
            }
        }, {
            onError(it)
        })
    }

    private fun proceedToCheckout(request: RepeatPrescriptionOrderRequest) {
        // First order schedule that contains any of the requested medicines
        val orderSchedule = userManager.orderSchedules.firstOrNull { orderSchedule ->
            orderSchedule.remedies.map { it.id }.any { id ->
                request.medicines?.any { it.remedyId == id } ?: false
            }
        }
        // Stays null when no schedule shares a remedy id with the request. For example, a schedule
        // with remedies 5 and 7 matches a medicine with remedyId 7. Null medicines count as no
        // match.
        request.orderScheduleId = orderSchedule?.id
        if (!userManager.isMarketPlaceMode)
            request.suggestedPharmacy = userManager.userPreference?.preferredPharmacy
        orderNavigator.deliveryOptions(request)
        // The subscription is cancelled after its first result or error, so each checkout
        // registers a new one after navigation.
        subscribeOrderPlaced()
    }

    open fun subscribeOrderPlaced(){
        ordersManager.subscribeOrderPlaced({
            // Only a true result notifies the main presenter, but the subscription ends either
            // way.
            if (it) {
                mainActivityPresenter.orderPlaced()
            }
            ordersManager.cancelOrderPlacedSubscription()
        },{
            ordersManager.cancelOrderPlacedSubscription()
        })
    }
    /**
     * orderStart is logged first, then the marketplace or classic start event, then beginCheckout.
     */
    open fun logCheckoutEvent(request: RepeatPrescriptionOrderRequest) {
        analyticsManager.order.orderStart(request)
        if (userManager.isMarketPlaceMode) {
            analyticsManager.marketplace.mpOrderStart()
        } else {
            analyticsManager.marketplace.classicOrderStart()
        }
        analyticsManager.order.beginCheckout(request)
    }


    fun orderPrescriptions() {
        mainActivityPresenter.selectMedicines()
        analyticsManager.otc.rxEmptyBasketOrder()
        mainActivityPresenter.firstOrder()
    }

    fun orderShopItems() {
        analyticsManager.otc.otcEmptyBasketOrder()
        mainActivityPresenter.showPharmacySelected()
    }

    fun updateProduct(product: Product, quantity: Int) {
        view?.showProgress()
        basketManager.updateProduct(product, quantity, {
            analyticsManager.otc.otcBasketUpdateQuantity(product.title, quantity)
            displayBasket(it)
            view?.dismissProgress()
        }, {
            onError(it)
        })
    }

    fun removeProduct(product: Product) {
        basketManager.removeProduct(product, {
            analyticsManager.otc.otcBasketRemoveProduct(product.title)
            displayBasket(it)
        }, {
            onError(it, true)
        })
    }

    fun removeRepeat() {
        basketManager.removeRepeat({
            analyticsManager.otc.otcBasketRemoveAllRxItems()
            displayBasket(it)
        }, {
            onError(it, true)
        })
    }

    fun showProductDetails(product: Product) {
        pharmacyNavigator.productDetails(product)
    }

    fun logRemoveRxStartEvent() {
        analyticsManager.otc.otcBasketRemoveRxStart()
    }

    /**
     * The empty-state title depends on whether the current pharmacy has OTC enabled.
     */
    fun emptyBasketText(): String = if (pharmacyManager.otcEnabled()) getString(R.string.empty_basket_otc_title) else getString(R.string.empty_basket_title)
    fun shopMoreClicked(pharmacyId: String) {
        pharmacyManager.loadPharmacy(pharmacyId, {
            // The loaded pharmacy supplies the organisation name, and the first two category
            // fields are left null.
            pharmacyNavigator.categories(CategoryGroup(null, null, pharmacyId, it.organisationName()))
        }, {
            onError(it, true)
        })
    }
}
