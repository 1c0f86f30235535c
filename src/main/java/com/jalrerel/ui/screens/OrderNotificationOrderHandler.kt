/*
 * When the order behind a notification arrives, dismisses progress on the view if one is attached,
 * then has the presenter display the order with the notification.
 */
package com.jalrerel.ui.screens

import com.jalrerel.data.api.model.response.Order
import com.jalrerel.notifications.OrderNotification

internal class OrderNotificationOrderHandler(private val presenter: MainActivityPresenter,
                                             private val baseNotification: OrderNotification) : (Order) -> Unit {

    override fun invoke(order: Order) {
        presenter.view?.dismissProgress()
        presenter.displayOrderDetails(baseNotification, order)
    }
}
