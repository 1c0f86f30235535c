/*
 * Maps a reply's order and order_schedule keys; only order is nullable, so a reply may omit it.
 */
package com.jalrerel.data.api.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OrderScheduleResponse(
    @SerializedName("order")
    @Expose
    var order: Order? = null,

    @SerializedName("order_schedule")
    @Expose
    var orderSchedule: OrderSchedule
)
