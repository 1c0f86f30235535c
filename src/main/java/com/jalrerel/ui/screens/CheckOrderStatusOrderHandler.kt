/*
 * With a non-null order, calls selectOrders, opens that order's details and switches delivery to
 * its orderId, in that order; a null order calls orderWithoutFeedback instead.
 */
package com.jalrerel.ui.screens

import com.jalrerel.data.api.model.response.Order

internal class CheckOrderStatusOrderHandler(private val presenter: MainActivityPresenter) : (Order?) -> Unit {

    override fun invoke(order: Order?) {
        order?.also {
            presenter.selectOrders()
            presenter.orderNavigator.orderDetails(it)
            presenter.switchDeliveryOrderNavigator.switchToDelivery(it.orderId)

        } ?: presenter.orderWithoutFeedback()
    }
}
