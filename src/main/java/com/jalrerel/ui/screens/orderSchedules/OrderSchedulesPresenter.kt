/*
 * Shows the user's order schedules grouped under patient headers and routes the screen's actions.
 * init shows progress only when no schedules are held yet, starts a fetch whose failure reports
 * the error and shows an empty list, and subscribes to userManager's schedule stream so each
 * emission is redrawn by display. That subscription is disposed in onViewPaused. Updates go
 * through userManager, and a success replaces the held schedule with the same id. For schedules
 * flagged retry, an order event is watched and the basket is selected 300 ms later.
 */
package com.jalrerel.ui.screens.orderSchedules

import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.model.Patient
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.extensions.executeWithDelay
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.MainActivityPresenter
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.widgets.SectionHeader

import io.reactivex.disposables.Disposable

import javax.inject.Inject

class OrderSchedulesPresenter @Inject constructor(
    dataManager: DataManager, val ordersManager: OrdersManager,
    val orderNavigator: OrderNavigator,
    val userManager: UserManager,
    val mainActivityPresenter: MainActivityPresenter
) : BasePresenter<OrderSchedulesView>(dataManager) {
    private var orderScheduleObserver: Disposable? = null
    /**
     * Orders plus schedules. onButtonClicked treats zero as having nothing yet and starts the
     * first-order flow.
     */
    val ordersAndScheduleCount: Int
        get() = ordersManager.orders.size + userManager.orderSchedules.size

    override fun onViewPaused() {
        super.onViewPaused()
        orderScheduleObserver?.dispose()
    }

    fun init() {
        // Held schedules stay visible while they are refetched, and no spinner covers them.
        if (userManager.orderSchedules.isEmpty()) {
            view.showProgress()
        }
        // On failure the error is reported and an empty list is shown, which also dismisses the
        // progress.
        userManager.fetchOrderSchedules({ }, {
            onError(it)
            display(listOf())
        })
        // The subscription is kept so onViewPaused can dispose it. Each emission rebuilds the
        // whole list.
        orderScheduleObserver = userManager.orderScheduleObserver.subscribe({
            display(it)
        }, {

        }).disposable()
        ordersManager.orders({ patientOrders ->
            view?.setUpButtons()
        }, {

        })
    }

    /**
     * groupBy keys keep the order in which patients first appear, and schedules with a null
     * patient are dropped. Example: [A1, B1, A2] becomes [header A, A1, A2, header B, B1].
     */
    fun display(orderSchedules: List<OrderSchedule>) {
        view?.dismissProgress()
        val items = mutableListOf<Item>()
        orderSchedules.groupBy {
            it.patient
        }.keys.forEach { patient ->
            if (patient != null) {
                items += SectionHeader(patient.fullName)
                items += orderSchedules.filter {
                    patient == it.patient
                }
            }
        }
        view?.display(items)
    }

    /**
     * Returns the user when the id matches the user's id. Otherwise it returns the first dependent
     * whose dependentId matches, or null.
     */
    fun patient(patientId: String?): Patient? {
        return if (patientId == userManager.user?.userId)
            userManager.user else userManager.dependents?.get()?.find {
            it.dependentId == patientId
        }
    }

    fun onButtonClicked() {
        if (ordersAndScheduleCount == 0) {
            mainActivityPresenter.firstOrder()
        } else {
            orderNavigator.presentPatientOrders()
        }
    }

    fun updateOrderSchedule(orderSchedule: OrderSchedule) {
        // The order-placed listener is registered before the update starts, so the follow-up move
        // to the basket can react to it.
        if (orderSchedule.retry) {
           orderSubscription()
        }
        userManager.updateOrderSchedule(
            orderSchedule, orderNavigator, view,
            { orderScheduleUpdated(it) }, { onError(it) })
    }

    /**
     * Any earlier listener is cancelled first, so only one is active. The listener cancels itself
     * after its first result or error, which makes it one-shot.
     */
    private fun orderSubscription() {
        ordersManager.cancelOrderPlacedSubscription()
        ordersManager.subscribeOrderPlaced({ cancelled ->
            if (cancelled.not()) {
                executeWithDelay({
                    mainActivityPresenter.selectBasket()
                }, delay = 300)
            }
            ordersManager.cancelOrderPlacedSubscription()
        }, {
            ordersManager.cancelOrderPlacedSubscription()
        })
    }

    /**
     * The held list is replaced by an edited copy and is not changed in place. If no id matches,
     * the index is -1 and the list is kept, but the view is still notified.
     */
    private fun orderScheduleUpdated(orderSchedule: OrderSchedule) {
        view?.dismissProgress()
        userManager.orderSchedules.indexOfFirst {
            it.id == orderSchedule.id
        }.apply {
            if (this >= 0) {
                userManager.orderSchedules = userManager.orderSchedules.toMutableList().also { it[this] = orderSchedule }
            }
        }
        view?.orderScheduleUpdated(orderSchedule)
    }

    fun viewDetails(orderSchedule: OrderSchedule) {
        // subscribeSingle waits for the "OrderCancelled" event. When it arrives, the basket is
        // selected after 300 ms. Details open in either case.
        if (orderSchedule.retry) {
            ordersManager.subscribeSingle<Boolean>("OrderCancelled", {
                executeWithDelay({
                    mainActivityPresenter.selectBasket()
                }, delay = 300)
            }, {

            })
        }
        orderNavigator.orderScheduleDetails(orderSchedule)
    }

}
