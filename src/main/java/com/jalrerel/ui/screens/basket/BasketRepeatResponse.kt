package com.jalrerel.ui.screens.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.response.Payment
import com.jalrerel.data.api.model.response.RepeatOrderMedicineResponse
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.orders.component.OrderMedicineViewModel
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel
import com.jalrerel.ui.screens.pharmacy.products.Product

/**
 * Wraps the medicines returned for a repeat order so they can appear as a list item and as a
 * RepeatOrderViewModel. Only getRemedies carries data, exposing the medicines list. Every price
 * method returns 0, every flag returns false, the id, payment and payment method are null, and
 * products is an empty list. Code that reads this object as an order therefore sees no cost, no
 * delivery and no payment.
 */
data class BasketRepeatResponse(
    @Expose
    @SerializedName(value = "medicines")
    val medicines: List<RepeatOrderMedicineResponse>,
    @Expose
    @SerializedName(value = "dependent_id")
    val dependentId: String? = null,
) : RepeatOrderViewModel, Item {
    override fun getItemType(): Int {
        return 28
    }

    /**
     * The list is returned as it is, which compiles only because RepeatOrderMedicineResponse is an
     * OrderMedicineViewModel and List is covariant.
     */
    override fun getRemedies(): List<OrderMedicineViewModel> {
        return medicines
    }

    /**
     * Each call creates a new empty list, so anything added to it is not kept.
     */
    override fun getProducts(): MutableList<Product> {
        return mutableListOf()
    }

    override fun repeatId(): String? {
        return null
    }

    override fun getTotalPrice(): Float {
        return 0.0f
    }

    override fun getSubTotal(): Float {
        return 0.0f
    }

    override fun getDeliveryCharge(): Float {
        return 0.0f
    }

    override fun isDeliveryOrder(): Boolean {
        return false
    }

    override fun paymentRejected(): Boolean {
        return false
    }


    override fun getPayment(): Payment? {
        return null
    }

    override fun hasPayment(): Boolean {
        return false
    }

    override fun getPaymentMethod(): String? {
        return null
    }

    override fun hasPaidDelivery(): Boolean {
        return false
    }

}
