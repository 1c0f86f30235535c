/*
 * Product-list screen backed by its own injected presenter that also shows the floating basket,
 * whose click calls the presenter's checkout.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.visible

class ProductSearchOrderFragment : ProductsListFragment() {

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.productSearchOrderFragmentPresenter
    }

    override fun onViewAttached() {
        super.onViewAttached()

        viewFloatingBasket?.visible()
        viewFloatingBasket?.setOnClickListener { presenter.checkout() }

    }
}
