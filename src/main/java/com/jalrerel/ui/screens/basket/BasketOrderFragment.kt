/*
 * Basket screen variant that gets its presenter from the component's basketOrderFragmentPresenter
 * and hides the view-orders button.
 */
package com.jalrerel.ui.screens.basket

import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.gone

class BasketOrderFragment : BasketFragment() {

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.basketOrderFragmentPresenter
    }

    override fun showViewOrders() {
        buttonViewOrders.gone()
    }
}
