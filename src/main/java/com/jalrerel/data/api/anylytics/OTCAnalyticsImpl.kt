/*
 * Turns user actions on the OTC shopping screens into named analytics events. Each override picks
 * one OTCEvents entry and packs its arguments into an Android Bundle with bundleOf, keyed by
 * AnalyticsEventParam names. It then hands both to track, inherited from BaseAnalytics, which
 * receives the provider list. A few methods also, or only, call the provider returned by
 * getFirebaseAnalyticsProvider for item and cart data. The class keeps no state of its own, so
 * calls can arrive in any order.
 */
package com.jalrerel.data.api.anylytics

import androidx.core.os.bundleOf

import com.jalrerel.ui.screens.basket.Basket
import com.jalrerel.ui.screens.pharmacy.products.Product

/**
 * providers is passed straight to BaseAnalytics; this class adds no fields of its own.
 */
class OTCAnalyticsImpl(providers: List<AnalyticsProvider>) : BaseAnalytics(providers),
    OTCAnalytics {
    override fun homeShopOtc() {
        track(OTCEvents.HOME_SHOP_OTC)
    }

    override fun pharmacyShopHomeViewed() {
        track(OTCEvents.PHARMACY_SHOP_HOME_VIEWED)
    }

    /**
     * name is nullable, and bundleOf stores a null value as a null string entry under the key
     * instead of leaving the key out; the same holds for the other nullable names below.
     */
    override fun pharmacyOtcBannerTap(name: String?) {
        track(
            OTCEvents.PHARMACY_OTC_BANNER_TAP, bundleOf(
                AnalyticsEventParam.NAME.param to name
            )
        )
    }

    override fun pharmacyOtcSearchTap() {
        track(OTCEvents.PHARMACY_OTC_SEARCH_TAP)
    }

    override fun pharmacyOtcBrowse(category: String) {
        track(
            OTCEvents.PHARMACY_OTC_BROWSE, bundleOf(
                AnalyticsEventParam.VALUE.param to category
            )
        )
    }

    override fun pharmacyOtcLink(option: String) {
        track(
            OTCEvents.PHARMACY_OTC_LINK, bundleOf(
                AnalyticsEventParam.OPTION.param to option
            )
        )
    }

    /**
     * The search text goes in as a string and hasResults as a boolean, so a search for "cough"
     * with no hits sends search key "cough" and return results false.
     */
    override fun otcProductSearch(searchKey: String, hasResults: Boolean) {
        track(
            OTCEvents.OTC_PRODUCTS_SEARCH, bundleOf(
                AnalyticsEventParam.SEARCH_KEY.param to searchKey,
                AnalyticsEventParam.RETURN_RESULTS.param to hasResults
            )
        )
    }

    override fun otcChangeCategory(name: String?) {
        track(
            OTCEvents.OTC_CHANGE_CATEGORY, bundleOf(
                AnalyticsEventParam.NAME.param to name
            )
        )
    }

    /**
     * pmed chooses between two event names while the bundle stays the same, so a tap with pmed
     * true is logged as otc_pmed_product_tap instead of otc_product_tap.
     */
    override fun otcProductTap(productName: String?, pmed: Boolean) {
        track(
            if (pmed) OTCEvents.OTC_PMED_PRODUCT_TAP else OTCEvents.OTC_PRODUCT_TAP, bundleOf(
                AnalyticsEventParam.PRODUCT_NAME.param to productName
            )
        )
    }

    override fun otcProductImageTap(imageUrl: String) {
        track(
            OTCEvents.OTC_PRODUCT_IMAGE_TAP, bundleOf(
                AnalyticsEventParam.IMAGE_URL.param to imageUrl
            )
        )
    }

    override fun otcProductImageSwipe(imageUrl: String) {
        track(
            OTCEvents.OTC_PRODUCT_IMAGE_SWIPE, bundleOf(
                AnalyticsEventParam.IMAGE_URL.param to imageUrl
            )
        )
    }

    override fun otcProductViewFile(productName: String) {
        track(
            OTCEvents.OTC_PRODUCT_VIEW_FILE, bundleOf(
                AnalyticsEventParam.PRODUCT_NAME.param to productName
            )
        )
    }

    /**
     * pmed is a nullable Boolean here, and only an explicit true selects the PMED event; both
     * false and null fall through to OTC_PRODUCT_ADD_TO_BASKET.
     */
    override fun otcProductAddToBasket(productName: String?, pmed: Boolean?) {
        track(
            if (pmed == true) OTCEvents.OTC_PMED_PRODUCT_ADD_TO_BASKET else OTCEvents.OTC_PRODUCT_ADD_TO_BASKET, bundleOf(
                AnalyticsEventParam.PRODUCT_NAME.param to productName
            )
        )
    }

    /**
     * Sends two records in order. First comes addToCart on the Firebase provider, which the safe
     * call skips when getFirebaseAnalyticsProvider returns null. Then comes the tracked event,
     * named by product.isPmed and carrying product.title and qty; for example, qty 2 of a product
     * with isPmed false gives otc_product_added with qty 2.
     */
    override fun otcProductAdded(product: Product, qty: Int) {
        getFirebaseAnalyticsProvider()?.addToCart(product, qty)
        track(
            if (product.isPmed) OTCEvents.OTC_PMED_PRODUCT_ADDED else OTCEvents.OTC_PRODUCT_ADDED, bundleOf(
                AnalyticsEventParam.PRODUCT_NAME.param to product.title,
                AnalyticsEventParam.QTY.param to qty
            )
        )
    }

    override fun otcProductAddToBasketDismiss() {
        track(OTCEvents.OTC_PRODUCT_ADD_TO_BASKET_DISMISS)
    }

    /**
     * The product name, the requested qty and the message text all go into one bundle for the
     * rejected quantity.
     */
    override fun otcBasketProductQuantityError(productName: String?, qty: Int, errorMessage: String) {
        track(
            OTCEvents.OTC_BASKET_PRODUCT_QTY_ERROR, bundleOf(
                AnalyticsEventParam.PRODUCT_NAME.param to productName,
                AnalyticsEventParam.QTY.param to qty,
                AnalyticsEventParam.ERROR_MESSAGE.param to errorMessage
            )
        )
    }

    override fun otcBasketRemoveProduct(productName: String?) {
        track(
            OTCEvents.OTC_BASKET_REMOVE_PRODUCT, bundleOf(
                AnalyticsEventParam.PRODUCT_NAME.param to productName
            )
        )
    }

    override fun otcBasketRemoveAllRxItems() {
        track(OTCEvents.OTC_BASKET_REMOVE_ALL_RX_ITEMS)
    }

    override fun otcBasketUpdateQuantity(productName: String?, qty: Int) {
        track(
            OTCEvents.OTC_BASKET_UPDATE_QTY, bundleOf(
                AnalyticsEventParam.PRODUCT_NAME.param to productName,
                AnalyticsEventParam.QTY.param to qty
            )
        )
    }

    override fun emptyBasketStartOrder() {
        track(OTCEvents.EMPTY_BASKET_START_ORDER)
    }

    override fun otcEmptyBasketOrder() {
        track(OTCEvents.OTC_EMPTY_BASKET_ORDER)
    }

    override fun rxEmptyBasketOrder() {
        track(OTCEvents.RX_EMPTY_BASKET_ORDER)
    }

    override fun otcBasketViewOrders() {
        track(OTCEvents.OTC_BASKET_VIEW_ORDERS)
    }

    override fun otcFloatingBasketTap(otcCount: Int) {
        track(OTCEvents.OTC_FLOATING_BASKET_TAP, bundleOf(AnalyticsEventParam.OTC_COUNT.param to otcCount))
    }

    /**
     * viewItem and viewCart send nothing through track and reach only the Firebase provider, so
     * nothing is recorded when getFirebaseAnalyticsProvider returns null.
     */
    override fun viewItem(product: Product) {
        getFirebaseAnalyticsProvider()?.viewItem(product)
    }

    override fun viewCart(basket: Basket) {
        getFirebaseAnalyticsProvider()?.viewCart(basket)
    }

    override fun otcBasketRemoveRxStart() {
        track(OTCEvents.OTC_BASKET_REMOVE_RX_START)
    }

    override fun otcPlpLoaded() {
        track(OTCEvents.OTC_PLP_LOADED)
    }

    override fun otcFloatingPlpLoaded() {
        track(OTCEvents.OTC_FLOATING_PLP_LOADED)
    }

    /**
     * productCount goes under the OTC count key and repeatCount under the RX count key, the same
     * keys that otcFloatingBasketTap and rxFloatingBasketTap use for their single counts.
     */
    override fun otcRxFloatingBasketTap(productCount: Int, repeatCount: Int) {
        track(
            OTCEvents.OTC_RX_FLOATING_BASKET_TAP, bundleOf(
                AnalyticsEventParam.OTC_COUNT.param to productCount,
                AnalyticsEventParam.RX_COUNT.param to repeatCount
            )
        )
    }

    override fun rxFloatingBasketTap(repeatCount: Int) {
        track(
            OTCEvents.RX_FLOATING_BASKET_TAP, bundleOf(
                AnalyticsEventParam.RX_COUNT.param to repeatCount
            )
        )
    }

    override fun basketTabSelected() {
        track(OTCEvents.BASKET_TAB_SELECTED)
    }

    /**
     * Both names are nullable and are passed on unchanged.
     */
    override fun productInterested(productName: String?, pharmacyName: String?) {
        track(OTCEvents.PRODUCT_INTEREST, bundleOf(
            AnalyticsEventParam.PRODUCT_NAME.param to productName,
            AnalyticsEventParam.PHARMACY_NAME.param to pharmacyName
        ))
    }

    override fun homeShopOtcTeaser() {
        track(OTCEvents.HOME_SHOP_OTC_TEASER)
    }

    override fun otcPlpLoadedTeaser() {
        track(OTCEvents.OTC_PLP_LOADED_TEASER)
    }

    override fun otcPmedPlpLoaded() {
        track(OTCEvents.OTC_PMED_PLP_LOADED)
    }

    override fun questionnaireStart() {
        track(OTCEvents.QUESTIONNAIRE_START)
    }

    override fun questionnaireComplete() {
        track(OTCEvents.QUESTIONNAIRE_COMPLETE)
    }

    override fun searchItemInCategoryView() {
        track(OTCEvents.SEARCH_ITEM_IN_CATEGORY_VIEW)
    }
}
