/*
 * Screen contract for the basket: callers switch between the empty and filled states, render the
 * repeat entry and products, show the subtotal and enable or disable proceeding.
 */
package com.jalrerel.ui.screens.basket

import com.jalrerel.base.presenter.BaseView
import com.jalrerel.ui.screens.pharmacy.products.Product

interface BasketView: BaseView {
    fun showEmptyBasket()
    fun hideEmptyBasket()
    fun displayBasket(repeat: BasketRepeatResponse?, products: List<Product>)
    fun showOrderOptions()
    fun showViewOrders()
    fun displaySubTotal(subTotalPrice: Double)
    fun enableProceed(enable: Boolean)
}
