/*
 * Holds one basket line item as mapped by Gson, and converts it into the Product model the basket
 * screens display. When Gson is built to honour @Expose, pMed is read from "metafield" but never
 * written, and category, which has no @Expose, is neither read nor written. The alternate names
 * only affect reading, so a payload with "title" or "imageSrc" fills the same fields, while
 * writing always uses the primary names.
 */
package com.jalrerel.ui.screens.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.ui.screens.pharmacy.products.Category
import com.jalrerel.ui.screens.pharmacy.products.Pmed
import com.jalrerel.ui.screens.pharmacy.products.Product
import com.jalrerel.ui.screens.pharmacy.products.QuestionRequest

class BasketProduct(

    @Expose
    @SerializedName(value = "product_id")
    var id: String? = null,

    @Expose
    @SerializedName(value = "product_name", alternate = ["title"])
    var title: String? = null,

    @Expose
    @SerializedName(value = "description", alternate = ["descriptionHtml"])
    var description: String? = null,

    @Expose
    @SerializedName(value = "quantity")
    var quantity: Int = 0,

    @Expose
    @SerializedName(value = "price")
    var price: Double = 0.0,

    @Expose
    @SerializedName(value = "price_was")
    var oldPrice: Double? = null,

    @Expose
    @SerializedName(value = "failed_rule_reason")
    var validationError: String? = null,

    @Expose(serialize = false)
    @SerializedName(value = "metafield")
    var pMed: Pmed? = null,

    @Expose
    @SerializedName(value = "questionnaire")
    var questionnaire: ArrayList<QuestionRequest>? = null,

    @Expose
    @SerializedName(value = "pharmacy_id")
    var pharmacyId: String? = null,

    @Expose
    @SerializedName(value = "approved")
    var approved: Boolean = true,

    @Expose
    @SerializedName(value = "images")
    var images: ArrayList<String>? = ArrayList(),

    @Expose
    @SerializedName(value = "p_med")
    var pMedId: Int? = null,

    @Expose
    @SerializedName(value = "product_image_url", alternate = ["imageSrc"])
    var productImage: String? = null,

    var category: Category? = null

    ) {
    /**
     * The fields are passed by position, so the order must match Product's constructor; the three
     * adjacent String? fields id, title and description would swap silently if either order
     * changed.
     */
    fun getProduct(): Product =
        Product(id, title, description, quantity, price, oldPrice, validationError, pMed,questionnaire,pharmacyId,approved,images,pMedId,productImage, category)

}
