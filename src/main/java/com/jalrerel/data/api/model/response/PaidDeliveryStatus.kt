/*
 * Gson model for the paid delivery settings in an API response, built from its JSON keys and made
 * Parcelable by the parcelize plugin.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaidDeliveryStatus(
    @SerializedName("active")
    @Expose
    var active: Boolean,
    @SerializedName("timeslot_limit")
    @Expose
    var timeSlotLimit: Int,
    @SerializedName("free_paid_delivery_age")
    @Expose
    var freePaidDeliveryAge: Int
) : Parcelable
