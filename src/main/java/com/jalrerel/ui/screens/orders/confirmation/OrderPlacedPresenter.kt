/*
 * Shows the confirmation screen for a just-placed order: init reads an order id from the activity
 * intent, loads it once through OrdersManager, then pushes details, address, POD notice and an
 * estimated time to the view and logs analytics. The loaded order is kept for trackOrder and
 * setUpOrderSchedule, so those only have it after the load succeeds. Every exit path leaves
 * through finish, which hands navigation to OrderNavigator.orderPlaced.
 */
package com.jalrerel.ui.screens.orders.confirmation

import android.view.View
import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.Pod
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.orders.details.component.PodViewModel
import javax.inject.Inject

class OrderPlacedPresenter @Inject constructor (private val orderNavigator: OrderNavigator,
                                                private val ordersManager: OrdersManager,
                                                val userManager: UserManager,
                                                val analyticsManager: AnalyticsManager) : BasePresenter<OrderPlacedView>() {

    /**
     * Null until loadOrderOnce returns; trackOrder skips the details screen while it is null but
     * still finishes.
     */
    private var order: Order? = null
    /**
     * Starts true and is only recomputed inside the load callback.
     */
    var hasOrderSchedules: Boolean = true

    /**
     * A null pod makes the click do nothing.
     */
    private fun callPOD(pod: Pod?) {
        pod?.let {
            orderNavigator.currentActivity().dial(pod.telephone)
        }
    }

    fun goBack() {
        finish()
    }

    fun init() {
        // Without an "Order" string extra nothing is loaded and the view stays empty.
        baseActivity?.intent?.getStringExtra("Order")?.let { id ->
            ordersManager.loadOrderOnce(id, { order ->
                this.order = order

                // OTC-only orders count as scheduled, so the schedule prompt analytics event only
                // fires for other orders lacking a schedule.
                hasOrderSchedules = order.isOTCOnly() || userManager.hasOrderSchedules(order)
                if (!hasOrderSchedules) {
                    analyticsManager.orderSchedule.showOrderSchedule()
                }

                analyticsManager.order.orderConfirmationViewLoaded(!hasOrderSchedules)

                view?.displayOrderDetails(order)

                val delivery = order.delivery
                // A delivery address means a delivery order; otherwise the pharmacy address is
                // shown with isDelivery false.
                if (delivery?.deliveryAddress != null && view != null) {
                    view?.displayDeliveryDetails(delivery.deliveryAddress!!.toAddress().toAddressString(), true)
                } else {
                    // Collection orders show the pharmacy address instead
                    val address = order.pharmacyAddress()
                    address?.let { _ ->
                        view?.displayDeliveryDetails(address, false)
                        order.collection?.let {
                            // Only reached when the pharmacy address exists and the order has a
                            // collection.
                            view?.display24x7MedpointCollection()
                        }
                    }
                }

                if (order.isPODOrder()) {
                    // The telephone may be null when the repeat, surgery or pod is missing.
                    view?.displayPODDisclaimer(PodViewModel(getString(R.string.pod_order_notice_title),
                            getString(R.string.pod_order_notice),
                            order.repeat?.surgery?.pod?.telephone,
                            View.OnClickListener { callPOD(order.repeat?.surgery?.pod) }))
                }

                // Set only if a time slot reached a live view, so the slot always wins over the
                // SLA estimate.
                var displayed = false
                delivery?.timeSlot?.let {
                    view?.let {
                        it.displayEstimatedTime(delivery.timeSlot!!)
                        displayed = true
                    }
                }

                // Fall back to the SLA estimate when no delivery time slot was shown
                if (!displayed) {
                    // shouldShow is true only when the SLA period has a start or an end.
                    if (order.sla != null && order.sla?.shouldShow ?: false){
                        view?.displayEstimatedTime(order.sla!!, order.isOTCCollectionOnly())
                    }
                }

            }, { onError(it) })
        }
    }

    /**
     * Opens the order details (if loaded) and then closes this screen the same way as goBack.
     */
    fun trackOrder() {
        order?.let {
            orderNavigator.orderDetails(it)
        }
        finish()
    }


    fun setUpOrderSchedule() {
        // Passes the order even if it is still null.
        orderNavigator.setUpOrderSchedule(order)
    }

    fun finish() {
        orderNavigator.orderPlaced()
    }
}
