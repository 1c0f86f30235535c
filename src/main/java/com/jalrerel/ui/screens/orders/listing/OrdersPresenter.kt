/*
 * Drives an orders list screen. On attach it gets user preferences, either cached in the data
 * manager or fetched through the user manager, and then loads orders. Every orders response goes
 * through displayRepeatOrders, which sorts the orders into a map with a "current" bucket and a
 * "history" bucket. The last tab chosen, currentAction, decides which bucket is pushed to the
 * view, so resumes and reloads re-render the same tab. Cancel and mark-received store the order in
 * a field so their success callback can remove it from the current bucket.
 */
package com.jalrerel.ui.screens.orders.listing

import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.ui.screens.MainActivityPresenter
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.Utils
import javax.inject.Inject

open class OrdersPresenter @Inject constructor(
    dataManager: DataManager,
    private val analyticsManager: AnalyticsManager,
    private val mainPresenter: MainActivityPresenter,
    private val orderNavigator: OrderNavigator,
    val ordersManager: OrdersManager,
    val pharmacyManager: PharmacyManager,
    private val pharmacyNavigator: PharmacyNavigator,
    private val userManager: UserManager
) : BasePresenter<OrdersView>(dataManager) {
    private var order: Order? = null
    private var userPreferences: UserPreferences? = null
    /**
     * Starts on CURRENT and keeps the tab choice for the presenter's lifetime, so onViewResumed
     * and filterOrders reopen the same tab.
     */
    private var currentAction = CURRENT
    /**
     * A bucket exists only once an order has been put into it. Readers treat a missing bucket as
     * an empty list.
     */
    private var ordersMap: MutableMap<String, MutableList<Order>> = hashMapOf()

    private fun loadRepeatOrders() {
        view?.showProgress()
        ordersManager.orders({ orders -> displayRepeatOrders(orders) }) { onError(it) }
        // Both this call and the page-0 refresh deliver to displayRepeatOrders, so the list can
        // render twice. Each delivery replaces the map.
        onPageChange()
    }

    private fun onPageChange(page: Int = 0) {
        ordersManager.refreshOrders(page, { orders -> displayRepeatOrders(orders) }) { onError(it) }
    }

    /**
     * Re-renders the cached bucket for the remembered tab without fetching anything.
     */
    override fun onViewResumed() {
        super.onViewResumed()
        if (currentAction == CURRENT) {
            onCurrentClicked()
        } else {
            onHistoryClicked()
        }
    }

    private fun displayRepeatOrders(orders: List<Order>) {
        // The map is cleared before filling so a second response does not stack on top of the
        // first. If the view is detached, the map stays empty until the next load.
        ordersMap = hashMapOf()
        if (isAttached) {
            if (Utils.isEmpty(orders)) {
                view?.showNoOrdersYet()
                view?.displayRepeatOrders(arrayListOf())
                view?.dismissProgress()
            } else {
                view?.hideNoOrderYet()
                filterOrders(orders)
            }
        }
    }

    open fun filterOrders(orders: List<Order>) {
        for (order in orders) {
            // Every order gets the SLA flag from the feature configuration before it is bucketed.
            order.slaEnabled = userManager.featureManager.order().orderSLA
            // Orders that are not history always go to current. A declined history order whose
            // inclusive day difference is 2 stays in current, and at 3 it moves to history.
            if (order.isHistory()) {
                // Declined orders stay under current until they are more than two days old
                if ((order.isDeclined()
                    || order.isGpStatusDeclined()) && TimeUtils.daysDifferenceIncluding(
                        order.timestamp,
                        TimeUtils.nowUTC()
                    ) <= 2
                ) {
                    putInMap(order, CURRENT)
                } else {
                    putInMap(order, HISTORY)
                }
            } else {
                putInMap(order, CURRENT)
            }
        }
        // Re-shows the selected tab, which also dismisses the progress shown by loadRepeatOrders.
        if (currentAction == CURRENT) {
            onCurrentClicked()
        } else {
            onHistoryClicked()
        }
    }

    fun putInMap(order: Order, key: String) {
        // Creates the list the first time a key is used. Adding the same order twice stores it
        // twice.
        val orders = ordersMap[key] ?: arrayListOf()
        orders.add(order)
        ordersMap[key] = orders
    }

    open fun onRepeatOrderClicked(order: Order) {
        orderNavigator.orderDetails(order)
    }

    fun checkNotes(order: Order) {
        orderNavigator.orderDetailsNotes(order)
    }

    fun onCurrentClicked() {
        currentAction = CURRENT
        displayRepeatOrdersOnView(ordersMap[CURRENT])
    }

    private fun displayRepeatOrdersOnView(orders: MutableList<Order>?) {
        // A missing bucket becomes an empty list, so the view still gets a list, the empty state
        // shows and progress is dismissed.
        val orders = orders ?: arrayListOf()
        if (orders.isEmpty()) {
            view?.showNoOrdersYet()
        } else {
            view?.hideNoOrderYet()
        }
        view?.displayRepeatOrders(orders)
        view?.dismissProgress()
    }

    fun onHistoryClicked() {
        currentAction = HISTORY
        displayRepeatOrdersOnView(ordersMap[HISTORY])
    }

    override fun onViewAttached() {
        super.onViewAttached()
        userPreferences = dataManager.userPreferences
        // With cached preferences, loading starts at once. Otherwise it waits for the user manager
        // callback, and the analytics event below fires without waiting.
        if (userPreferences != null) {
            loadRepeatOrders()
        } else {
            userManager.userPreference { preferences ->
                userPreferences = preferences
                loadRepeatOrders()
            }
        }
        analyticsManager.getOrder().ordersViewLoaded()
    }

    open fun onNewOrderClicked() {
        orderNavigator.newOrder()
        mainPresenter.selectMedicines()
    }

    fun cancelOrder(order: Order) {
        // Kept so onRepeatOrderStatusUpdated knows which order to drop.
        this.order = order
        ordersManager.cancelOrder(
            view,
            order,
            { onRepeatOrderStatusUpdated() },
            { onError(it) }
        )
    }

    private fun onRepeatOrderStatusUpdated() {
        // Progress is dismissed even when the view has been detached.
        forceDismissProgress()
        if (isAttached) {
            // Removal uses Order equality and only touches the current bucket. The screen then
            // switches to the current tab even if history was showing.
            ordersMap[CURRENT]?.remove(order)
            onCurrentClicked()
        }
    }

    fun markAsOrderReceived(order: Order) {
        this.order = order
        ordersManager.orderReceived(
            view,
            order,
            { onRepeatOrderStatusUpdated() },
            { onError(it) }
        )
    }

    fun callPOD(order: Order) {
        // Dials only when every link from repeat to telephone is non-null. Otherwise nothing
        // happens.
        order.repeat?.surgery?.pod?.telephone?.let { view?.baseFragment?.baseActivity?.dial(it) }
    }

    fun contactPharmacy(order: Order) {
        pharmacyNavigator.messagePharmacy(order.pharmacyId)
    }

    fun callPharmacy(order: Order) {
        order.pharmacy.telephone?.let { view?.baseFragment?.baseActivity?.dial(it) }
    }

    fun chooseDeliveryTime(order: Order) {
        orderNavigator.deliveryTimeSlot(order.orderId, false)
    }

    fun feedback(order: Order) {
        orderNavigator.feedback(order.orderId, false)
    }

    fun openChat(order: Order) {
        pharmacyNavigator.messagePharmacy(order.pharmacyId)
        // Opening the chat resets that pharmacy's unread badge count to 0.
        dataManager.saveChatBadgeCount(order.pharmacyId, 0)
    }

    fun getChatCount(pharmacyId: String): Int = dataManager.getChatUnreadCount(pharmacyId)

    override fun shouldDisplayError(): Boolean = false

    companion object {
        const val CURRENT = "current"
        private const val HISTORY = "history"
    }
}
