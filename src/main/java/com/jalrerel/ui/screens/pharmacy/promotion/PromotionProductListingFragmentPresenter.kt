/*
 * Reuses the product list presenter for the promotion listing. It logs the teaser event when the
 * view loads. When a product is selected, it reports a teaser click through the pharmacy manager
 * and logs interest with the current pharmacy's name.
 */
package com.jalrerel.ui.screens.pharmacy.promotion

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.pharmacy.products.Product
import com.jalrerel.ui.screens.pharmacy.products.ProductListFragmentPresenter
import com.jalrerel.ui.screens.pharmacy.products.ShopManager
import javax.inject.Inject

open class PromotionProductListingFragmentPresenter @Inject constructor(
    dataManager: DataManager,
    shopManager: ShopManager,
    pharmacyNavigator: PharmacyNavigator,
    private val pharmacyManager: PharmacyManager,
    analyticsManager: AnalyticsManager
) : ProductListFragmentPresenter(dataManager, shopManager, pharmacyNavigator, analyticsManager) {

    override fun logViewLoadedEvent() {
        analyticsManager.otc.otcPlpLoadedTeaser()
    }

    override fun onViewAttached() {
        // Cleared before the parent's attach logic runs, so that logic sees no orgName on the
        // category group.
        categoryGroup?.orgName = null
        super.onViewAttached()
    }

    override fun onError(throwable: Throwable) {
        // Errors only hide the progress indicator, and no message is shown.
        dismissProgress()
    }

    override fun onProductSelected(product: Product) {
        // A failed teaser click comes back through onError, which just hides progress; the
        // analytics call below runs regardless.
        pharmacyManager.teaserClick { onError(it) }
        analyticsManager.otc.productInterested(
            product.title,
            pharmacyManager.currentPharmacy?.pharmacyName
        )

    }
}
