/*
 * Declares the analytics hooks for over-the-counter shopping: product list and detail views,
 * search, basket edits, floating basket taps, pharmacy shop entry points and questionnaire
 * progress. Most calls carry only names, counts or flags from the screen, while otcProductAdded,
 * viewItem and viewCart take whole Product or Basket objects. Which events and providers are hit
 * is left to implementations.
 */
package com.jalrerel.data.api.anylytics

import com.jalrerel.ui.screens.basket.Basket
import com.jalrerel.ui.screens.pharmacy.products.Product

interface OTCAnalytics {

    fun otcProductTap(productName: String?, pmed: Boolean)
    fun otcBasketViewOrders()

    fun emptyBasketStartOrder()

    fun rxEmptyBasketOrder()

    fun basketTabSelected()

    fun otcFloatingBasketTap(otcCount: Int)

    /**
     * Both counts are passed separately, so a mixed basket tap can be reported apart from the
     * single-count taps beside it.
     */
    fun otcRxFloatingBasketTap(productCount: Int, repeatCount: Int)

    fun rxFloatingBasketTap(repeatCount: Int)

    fun otcBasketUpdateQuantity(
        productName: String?,
        qty: Int
    )

    fun otcBasketRemoveRxStart()

    fun otcBasketRemoveAllRxItems()

    fun otcBasketRemoveProduct(
        productName: String?
    )

    /**
     * Carries the rejected quantity together with the error message shown.
     */
    fun otcBasketProductQuantityError(
        productName: String?,
        qty: Int,
        errorMessage: String
    )


    fun otcPlpLoaded()

    fun otcPlpLoadedTeaser()

    fun otcPmedPlpLoaded()

    fun otcFloatingPlpLoaded()

    fun otcChangeCategory(name: String?)

    /**
     * hasResults lets a search with no matches be reported apart from one that found products.
     */
    fun otcProductSearch(searchKey: String, hasResults: Boolean)

    fun otcProductImageTap(imageUrl: String)

    fun otcProductImageSwipe(imageUrl: String)

    fun otcProductViewFile(productName: String)

    fun otcProductAddToBasketDismiss()

    /**
     * Here pmed is nullable, unlike in otcProductTap.
     */
    fun otcProductAddToBasket(productName: String?, pmed: Boolean?)

    fun otcProductAdded(product: Product, qty: Int)

    fun otcEmptyBasketOrder()

    fun pharmacyShopHomeViewed()
    fun pharmacyOtcSearchTap()
    fun pharmacyOtcLink(option: String)
    fun pharmacyOtcBrowse(category: String)
    fun pharmacyOtcBannerTap(name: String?)
    fun homeShopOtc()
    fun homeShopOtcTeaser()
    fun productInterested(productName: String?, pharmacyName: String?)
    fun viewItem(product: Product)
    fun viewCart(basket: Basket)
    fun questionnaireStart()
    fun questionnaireComplete()
    fun searchItemInCategoryView()
}
