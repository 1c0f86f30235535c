/*
 * Search variant of the product-list presenter: it logs the search screen name and skips category
 * loading, so products arrive only through searchProducts, while attaching still logs the
 * listing-loaded event.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.anylytics.ScreenNames
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import javax.inject.Inject

class ProductSearchFragmentPresenter @Inject constructor(
    dataManager: DataManager,
    shopManager: ShopManager,
    pharmacyNavigator: PharmacyNavigator,
    analyticsManager: AnalyticsManager
) : ProductListFragmentPresenter(dataManager, shopManager, pharmacyNavigator, analyticsManager) {

    override fun logScreenName() {
        pharmacyNavigator.currentActivity().setScreenName(ScreenNames.OTC_PRODUCT_SEARCH.screenName)
    }

    override fun fetchCollections() {
    }
}
