/*
 * Describes the JSON body for scheduling a repeating pre-order, with Gson SerializedName mapping
 * each property to a snake_case key. It carries the cycle length, patient, remedies, optional
 * dependent and payment method, the next order date as a Joda DateTime, and either delivery
 * details or pharmacy collection details.
 */
package com.jalrerel.data.api.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Only cycleLength and patientId must be passed. Every other property defaults to null, except
 * creationMethod, which stays "pre_order" unless the caller sets it.
 */
data class PreOrderScheduleRequest(
        @Expose
        @SerializedName("cycle_length")
        var cycleLength: Int,

        @Expose
        @SerializedName("remedies")
        var remedies: List<OrderScheduleRemedyRequest>? = null,

        @Expose
        @SerializedName("patient_id")
        var patientId: String,

        @Expose
        @SerializedName("dependent_id")
        var dependentId: String? = null,

        @Expose
        @SerializedName("payment_method_id")
        var paymentMethodId: String? = null,

        @Expose
        @SerializedName("coming_order_date")
        var comingOrderDate: DateTime? = null,

        @Expose
        @SerializedName("delivery")
        var delivery: Delivery? = null,

        @Expose
        @SerializedName("pharmacy_id") //Collect from pharmacy
        var pharmacyId: String? = null,

        @Expose
        @SerializedName("collect") //Collect from pharmacy
        var collection: CollectionRequest? = null,

        @Expose
        @SerializedName("creation_method") //Defaults to pre_order
        var creationMethod: String = "pre_order"

)
