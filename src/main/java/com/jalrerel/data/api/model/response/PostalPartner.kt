/*
 * Holds a postal partner's active flag, which Gson reads from either "active" or "isActive", and
 * parcels it as a single byte.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PostalPartner(
    @SerializedName("active", alternate = ["isActive"])
    @Expose
    var isActive: Boolean
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 for active and 0 for inactive, which matches the constructor's byte check.
        parcel.writeByte(if (isActive) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostalPartner> {
        override fun createFromParcel(parcel: Parcel): PostalPartner {
            return PostalPartner(parcel)
        }

        override fun newArray(size: Int): Array<PostalPartner?> {
            return arrayOfNulls(size)
        }
    }
}
