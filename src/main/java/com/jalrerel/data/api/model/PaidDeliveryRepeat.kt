/*
 * Delivery pricing fields that Gson maps from snake_case keys. Every field is nullable and
 * defaults to null, and `JvmOverloads` gives Java callers shorter constructors.
 */
package com.jalrerel.data.api.model

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class PaidDeliveryRepeat @JvmOverloads constructor(
    @Expose
    @SerializedName("delivery_total")
    var deliveryTotal: Float? = null,

    @Expose
    @SerializedName("delivery_price")
    var deliveryPrice: Float? = null,

    @Expose
    @SerializedName("delivery_fee")
    var deliveryFee: Float? = null,

    @Expose
    @SerializedName("delivery_concession")
    var deliveryConcession: Boolean? = null
) : Parcelable {

    /**
     * A missing total is charged as zero, so a null `deliveryTotal` gives 0f; price and fee are
     * never added in.
     */
    fun deliveryCharge(): Float  = deliveryTotal ?: 0f
}
