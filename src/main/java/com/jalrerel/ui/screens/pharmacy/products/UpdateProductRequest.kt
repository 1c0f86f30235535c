/*
 * Gson request body holding a product's new quantity and price under those JSON keys.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateProductRequest(

    @SerializedName("quantity")
    @Expose
    val quantity: Int,

    @SerializedName("price")
    @Expose
    val price: Double

)
