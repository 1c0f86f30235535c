/*
 * Reuses the product-list screen for search: it hides the collections row, shows the search card,
 * passes every query text change to the presenter's searchProducts and titles the screen as
 * search.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.jalrerel.R
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setOnQueryTextListener
import com.jalrerel.extensions.visible

class ProductSearchFragment : ProductsListFragment() {

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.productSearchFragmentPresenter
    }

    override fun onViewAttached() {
        super.onViewAttached()

        recyclerViewCollections?.gone()
        searchCardView?.visible()

        itemsSearchView?.setOnQueryTextListener { presenter.searchProducts(it) }

        activity.setCentralisedTitle(getString(R.string.search))
    }

}
