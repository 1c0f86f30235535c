/*
 * Carries one product line to the server, with quantity, price and optional questionnaire answers,
 * as a Gson body whose @Expose fields are written under the snake_case keys given by
 * @SerializedName.
 */
package com.jalrerel.ui.screens.pharmacy.products

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * pMedId and questionnaire are var and default to null, so callers can fill them in after building
 * the request.
 */
data class AddProductRequest(
        @Expose @SerializedName("product_id") val id: String,
        @Expose @SerializedName("quantity") val quantity: Int,
        @Expose @SerializedName("price") val price: Double,
        @Expose @SerializedName("product_name") val title: String?,
        @Expose @SerializedName("product_image_url") val productImage: String?,
        @Expose @SerializedName("pharmacy_id") val pharmacyId: String?,
        @Expose @SerializedName("p_med") var pMedId: Int? = null,
        @Expose @SerializedName("questionnaire") var questionnaire: ArrayList<QuestionRequest>? = null)
