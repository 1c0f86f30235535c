/*
 * Contract the presenter renders into: an order list plus an empty-state indicator it shows or
 * hides.
 */
package com.jalrerel.ui.screens.orders.listing

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.data.api.model.response.Order

interface OrdersView : BaseFragmentView {
    fun displayRepeatOrders(orders: List<Order>)
    fun showNoOrdersYet()
    fun hideNoOrderYet()
}
