/*
 * Drives the category search screen. On attach it loads the categories for categoryGroup, and it
 * switches the view between the category grid and the product results as the query changes.
 * Picking a category stores it in the group and navigates to that group's products.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import javax.inject.Inject

open class CategoriesSearchProductPresenter @Inject constructor(
    dataManager: DataManager,
    shopManager: ShopManager,
    pharmacyNavigator: PharmacyNavigator,
    analyticsManager: AnalyticsManager
) : ProductListFragmentPresenter(dataManager, shopManager, pharmacyNavigator, analyticsManager) {

    override fun onViewAttached() {
        super.onViewAttached()

        fetchCollections()
    }

    override fun fetchCollections() {
        shopManager.fetchCategories(categoryGroup, { results ->
            if (results.size > 0) {
                view?.displayCollections(results)
            } else {
                view?.displayEmptyProducts(true)
            }
        }, ::onError)
    }

    override fun collectionSelected(collection: Category) {
        analyticsManager.otc.otcChangeCategory(collection.title)
        // With a null categoryGroup nothing is navigated, but the analytics event and hiding the
        // keyboard still happen.
        categoryGroup?.let {
            it.category = collection
            pharmacyNavigator.products(it)
        }
        view?.hideKeyboard()
    }

    override fun searchProducts(query: String?) {
        analyticsManager.otc.searchItemInCategoryView()

        // Hide the no-results card first so an earlier empty result does not linger; a null or
        // empty query restores the grid without searching.
        view?.displayEmptyProducts(false)
        if (query.isNullOrEmpty()) {
            view?.recyclerViewProducts?.gone()

            view?.collectionsRecyclerView()?.visible()
        } else {
            view?.recyclerViewProducts?.visible()

            view?.collectionsRecyclerView()?.gone()
            super.searchProducts(query)
        }
    }
}
