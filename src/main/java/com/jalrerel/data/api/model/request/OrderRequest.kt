/*
 * Gson body for placing an order, carrying delivery or collection details, a repeat prescription
 * part, products, a payment method, and the pharmacy, schedule and patient ids. Every field starts
 * null and is set by the caller; RepeatPrescriptionUpdateRequest fills only delivery and
 * paymentMethodId.
 */
package com.jalrerel.data.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.response.CollectionRequest
import com.jalrerel.data.api.model.response.Delivery
import com.jalrerel.ui.screens.pharmacy.products.Product

/**
 * Request parameters to make an order.
 */
class OrderRequest {
    @SerializedName("delivery")
    @Expose
    var delivery: Delivery? = null

    @SerializedName("collect")
    @Expose
    var collection: CollectionRequest? = null

    @SerializedName("repeat")
    @Expose
    var repeat: RepeatRequest? = null

    @SerializedName("payment_method_id")
    @Expose
    var paymentMethodId: String? = null

    /**
     * Product comes from a UI package and is serialized under the key otc.
     */
    @SerializedName("otc")
    @Expose
    var products: List<Product>? = null

    @SerializedName("pharmacy_id")
    @Expose
    var pharmacyId: String? = null

    @SerializedName("order_schedule_id")
    @Expose
    var orderScheduleId: String? = null

    @SerializedName("patient_id")
    @Expose
    var patientId: String? = null
}
