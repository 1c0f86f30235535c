/*
 * Carries the data for creating an order schedule, which Gson writes as JSON under the snake_case
 * keys given by each @SerializedName.
 */
package com.jalrerel.data.api.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

/**
 * Only cycleLength and patientId have no default, so callers must always pass them; the property
 * collection is sent under the key collect.
 */
data class OrderScheduleRequest(
    @SerializedName("order_id")
    @Expose
    var orderId: String? = null,

    @SerializedName("cycle_length")
    @Expose
    var cycleLength: Int,

    @SerializedName("remedies")
    @Expose
    var remedies: List<OrderScheduleRemedyRequest>? = null,

    @SerializedName("patient_id")
    @Expose
    var patientId: String,

    @SerializedName("dependent_id")
    @Expose
    var dependentId: String? = null,

    @SerializedName("coming_order_date")
    @Expose
    var comingOrderDate: DateTime? = null,

    @SerializedName("creation_method")
    @Expose
    var creationMethod: String? = null,

    @SerializedName("collect")
    @Expose
    var collection: CollectionRequest? = null

)
