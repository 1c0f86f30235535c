/*
 * Review body giving a rating for the item named by reviewed_item_id, with optional reasons and
 * text, and an item type that defaults to order.
 */
package com.jalrerel.data.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FeedbackUpdateRequest(
    @Expose @SerializedName("reviewed_item_id") var orderId: String?,
    @Expose @SerializedName("rating") var rating: Float,
    @Expose @SerializedName("reasons") var reasons: List<ReviewText>? = null,
    @Expose @SerializedName("review") var review: String? = null,
    @Expose @SerializedName("reviewed_item_type") var type: String = "order"
)
