/*
 * Gson model of a user's basket, holding OTC products and an optional repeat section, plus counts
 * and totals derived from them. The JSON keys are mapped by @SerializedName, and @Keep keeps the
 * class and its members from being removed or renamed.
 */
package com.jalrerel.ui.screens.basket

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.ui.screens.pharmacy.products.Product

@Keep
data class Basket(
        @SerializedName("_id") @Expose val id: String,
        @SerializedName("user_id") @Expose val userId: String,
        @SerializedName("otc") @Expose val products: MutableList<Product>,
        @SerializedName("repeat") @Expose var repeat: BasketRepeatResponse?,
        @SerializedName("subtotal") @Expose var subTotalPrice: Double,
        @SerializedName("date_created") @Expose var dateCreated: String? = null,
        @SerializedName("date_updated") @Expose var dateUpdated: String? = null
) {

    /**
     * Adds the product quantities to the count of repeat medicines: products with quantities 2 and
     * 3 plus one repeat medicine give 6.
     */
    fun itemCount() = getProductCount() + getRepeatCount()

    fun hasValidationError() = products.find { !it.validationError.isNullOrEmpty() } != null

    fun getProductCount(): Int {
        var count = 0
        for (product in products)
            count += product.quantity
        return count
    }

    fun getRepeatCount() = repeat?.medicines?.size ?: 0

    /**
     * Only the medicines list is checked on the repeat side; remedies is not considered here.
     */
    fun isEmpty() = (repeat == null || repeat?.medicines?.isEmpty() == true) && products.isEmpty()

    fun getPharmacyId(): String? = runCatching {
        products.firstOrNull { it.pharmacyId != null }?.pharmacyId
    }.getOrNull()

    /**
     * Compares lists in order, so the same ids in another order give false; a null repeat or null
     * remedies also gives false.
     */
    fun hasRepeatItems(ids: List<String>): Boolean {
        return ids == repeat?.remedies?.map { it.id }
    }

    /**
     * This goes by quantities, so products that all have quantity 0 count as no OTC items.
     */
    fun otcOnly() = getProductCount() > 0 && getRepeatCount() == 0

    fun hasOTC() = getProductCount() > 0

    /**
     * Falls back to 0f when repeat or remedies is null.
     */
    fun repeatTotal() = repeat?.remedies?.map { it.price }?.sum() ?: 0f

    companion object {
        fun mocked(): Basket {
            return Basket("sflkjweoruwjid9823", "4re4cqqslx7bktia", ArrayList(), BasketRepeatResponse(ArrayList()), 0.0)
        }
    }
}
