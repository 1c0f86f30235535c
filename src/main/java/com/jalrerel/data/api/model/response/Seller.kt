/*
 * Maps the JSON field seller_id to a nullable sellerId and carries it as a Parcelable. The parcel
 * holds only that one string, null included, and CREATOR reads it back from the same position.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Seller(
    @Expose
    @SerializedName("seller_id")
    var sellerId: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sellerId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Seller> {
        override fun createFromParcel(parcel: Parcel): Seller {
            return Seller(parcel.readString())
        }

        override fun newArray(size: Int): Array<Seller?> {
            return arrayOfNulls(size)
        }
    }
}
