/*
 * Reuses the category search product screen with a presenter from the fragment component. After
 * the view attaches, it shows the floating basket and makes a tap on it call presenter.checkout.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.visible

class OrderCategoriesFragment : CategoriesSearchProductFragment() {

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.orderCategoriesPresenter
    }

    override fun onViewAttached() {
        // Parent setup runs first, before the floating basket view is changed.
        super.onViewAttached()
        viewFloatingBasket?.visible()
        viewFloatingBasket?.setOnClickListener {
            presenter.checkout()
        }
    }
}
