/*
 * Carries a partial update to an existing order schedule: every field except orderScheduleId is
 * nullable and defaults to null, so a caller sets only what changes.
 */
package com.jalrerel.data.api.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class OrderScheduleUpdateRequest(
    // Used to address the schedule, not serialized into the request body
    val orderScheduleId: String,
    @SerializedName("payment_method_id")
    @Expose
    var paymentMethodId: String? = null,

    @SerializedName("cycle_length")
    @Expose
    var cycleLength: Int? = null,

    @SerializedName("remedies")
    @Expose
    var remedies: List<OrderScheduleRemedyRequest>? = null,

    @SerializedName("coming_order_date")
    @Expose
    var comingOrderDate: DateTime? = null,

    @SerializedName("delivery")
    @Expose
    var delivery: Delivery? = null,

    @SerializedName("collect")
    @Expose
    var collection: CollectionRequest? = null,

    @SerializedName("approved")
    @Expose
    val approved: Boolean? = null
)
