/*
 * Gson model of a basket payload whose JSON keys are mapped through @SerializedName; getBasket
 * turns it into a Basket by converting each BasketProduct with getProduct and copying the other
 * fields across unchanged.
 */
package com.jalrerel.ui.screens.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BasketResponse(@Expose @SerializedName("_id") val id: String, @Expose @SerializedName("user_id") val userId: String,
                          @Expose @SerializedName("otc") val products: List<BasketProduct>, @Expose @SerializedName("repeat") var repeat: BasketRepeatResponse?,
                          @Expose @SerializedName("subtotal") var subTotalPrice: Double,
                          @Expose @SerializedName("date_created") var dateCreated: String? = null,
                          @Expose @SerializedName("date_updated") var dateUpdated: String? = null){

    fun getBasket(): Basket {
        // toMutableList builds a new list, so the Basket gets its own mutable copy rather than the
        // response's products list.
        val productList = products.map { it.getProduct() }.toMutableList()
        return Basket(id, userId, productList, repeat, subTotalPrice, dateCreated, dateUpdated)
    }
}
