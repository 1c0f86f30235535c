/*
 * Reports ecommerce steps to Firebase Analytics, always priced in GBP. Each public method flattens
 * an order, basket or product into a Bundle with keys such as value, currency and items, then logs
 * it under an event name. Private extensions build the item lists, turning repeat medicines and
 * shop products into item bundles tagged with their category. configureAnalyticsProvider must run
 * before any call, since analytics is lateinit.
 */
package com.jalrerel.data.api.anylytics

import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf

import com.google.firebase.analytics.FirebaseAnalytics
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.ui.screens.basket.Basket
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel
import com.jalrerel.ui.screens.pharmacy.products.Product

class FirebaseAnalyticsProvider : AnalyticsProvider {

    lateinit var analytics: FirebaseAnalytics

    /**
     * BaseAnalytics.track also calls this for generic events, so every typed event name is logged
     * here unchanged, with its bundle.
     */
    override fun track(event: String, bundle: Bundle?) {
        analytics.logEvent(event, bundle)
    }

    /**
     * Left empty, so user details passed to BaseAnalytics.trackUser are not sent to Firebase.
     */
    override fun trackUser(user: User?, userPreferences: UserPreferences?) {

    }

    override fun configureAnalyticsProvider(context: Context) {
        analytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * Nothing is logged when repeatId() is null. Otherwise that id becomes transaction_id.
     */
    fun purchase(repeatOrderViewModel: RepeatOrderViewModel) {
        repeatOrderViewModel.repeatId()?.let {
            val bundle = bundleOf (
                "value" to repeatOrderViewModel.subTotal,
                "transaction_id" to it,
                "items" to repeatOrderViewModel.items(),
                "shipping" to repeatOrderViewModel.deliveryCharge,
                "currency" to AnalyticsParamValue.GBP.value
            )
            track("purchase", bundle)
        }
    }
    /**
     * The charge is widened to Double before it goes into the bundle.
     */
    fun addShippingInfo(shippingTier: String, deliveryCharge: Float) {
        val bundle = bundleOf (
            "shipping_tier" to shippingTier,
            "shipping" to deliveryCharge.toDouble(),
            "currency" to AnalyticsParamValue.GBP.value
        )
        track("add_shipping_info", bundle)
    }

    /**
     * payment_type is null when the request has no payment card.
     */
    fun addPaymentInfo(request: RepeatPrescriptionOrderRequest) {
        val bundle = bundleOf (
            "items" to request.items(),
            "payment_type" to request.paymentCard?.type,
            "value" to request.totalPrice.toDouble(),
            "currency" to AnalyticsParamValue.GBP.value
            
        )
        track("add_payment_info", bundle)
    }

    fun beginCheckout(repeatOrder: RepeatOrderViewModel) {
        val bundle = bundleOf (
            "value" to repeatOrder.subTotal,
            "items" to repeatOrder.items(),
            "currency" to AnalyticsParamValue.GBP.value
        )
        track("begin_checkout", bundle)
    }

    /**
     * Repeat remedies are listed before products. A null list adds nothing, so an order with
     * neither gives an empty list.
     */
    private fun RepeatOrderViewModel.items(): ArrayList<Bundle> {
        val items = arrayListOf<Bundle>()

        this.remedies?.forEach { remedy ->
            items.add(remedy.medicineName.repeat())
        }

        this.products?.forEach { product ->
            items.add(product.product())
        }

        return items
    }

    /**
     * Product items carry the OTC category and repeat items the REPEAT category, so reports can
     * tell the two kinds apart.
     */
    private fun Product.product() = bundleOf(
        "item_name" to this.title,
        "item_category" to AnalyticsParamValue.OTC.value
    )


    private fun String?.repeat() = bundleOf(
        "item_name" to this,
        "item_category" to AnalyticsParamValue.REPEAT.value
    )

    fun viewItem(product: Product) {
        val bundle = bundleOf (
            "items" to product.product(),
            "value" to product.price,
            "currency" to AnalyticsParamValue.GBP.value
        )
        track("view_item", bundle)
    }

    /**
     * Builds items the same way as RepeatOrderViewModel.items, but from the basket's repeat
     * medicines and its products.
     */
    fun viewCart(basket: Basket) {
        val items = arrayListOf<Bundle>()

        basket.repeat?.medicines?.forEach { medicine ->
            items.add(medicine.medicineName.repeat())
        }

        basket.products.forEach { product ->
            items.add(product.product())
        }

        val bundle = bundleOf (
            "items" to items,
            "value" to basket.subTotalPrice,
            "currency" to AnalyticsParamValue.GBP.value
        )
        track("view_cart", bundle)
    }

    /**
     * value is the price times the product's stored quantity. For example, a price of 2.5 with
     * quantity 3 gives 7.5.
     */
    fun addToCart(product: Product, qty: Int) {
        val bundle = bundleOf (
            "items" to product.product(),
            "quantity" to product.quantity,
            "value" to (product.price * product.quantity),
            "currency" to AnalyticsParamValue.GBP.value
        )
        track("add_to_cart", bundle)
    }
}
