/*
 * Holds three optional strings, mapped by Gson from "title", "action" and "description", and
 * passes them through a Parcel.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Colors(
    @Expose @SerializedName("title") val title: String?,
    @Expose @SerializedName("action") val action: String?,
    @Expose @SerializedName("description") val description: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order is title, action, description, and createFromParcel reads in that same
        // order. writeString accepts null, so absent values survive the round trip.
        parcel.writeString(title)
        parcel.writeString(action)
        parcel.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<Colors> {
        override fun createFromParcel(parcel: Parcel): Colors {
            return parcel.run {
                // Reading into named locals keeps the read order visible next to the write order.
                val title = readString()
                val action = readString()
                val description = readString()

                Colors(title, action, description)
            }
        }

        override fun newArray(size: Int): Array<Colors?> {
            return arrayOfNulls(size)
        }
    }
}
