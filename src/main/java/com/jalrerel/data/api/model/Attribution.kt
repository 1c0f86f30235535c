/*
 * An attribution option that Gson maps from the `_id`, `name` and `otherReason` keys and that
 * `Parcelize` makes `Parcelable`; only `otherReason` may be null.
 */
package com.jalrerel.data.api.model

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class Attribution(

    @Expose
    @SerializedName("_id")
    var _id: String,

    @Expose
    @SerializedName("name")
    var name: String,

    @Expose
    @SerializedName("otherReason")
    var otherReason: String?
) : Parcelable
