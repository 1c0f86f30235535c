/*
 * Holds a creator's id and role from a response and copies them through a Parcel. Both are
 * optional with null defaults, so Creator() builds an empty one.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Creator(
    @Expose @SerializedName("id") var id: String? = null,
    @Expose @SerializedName("role") var role: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(role)
    }

    /**
     * The generic interface is written as Parcelable.Creator so it does not clash with this
     * class's own name.
     */
    companion object CREATOR : Parcelable.Creator<Creator> {
        override fun createFromParcel(parcel: Parcel): Creator {
            return Creator(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Creator?> {
            return arrayOfNulls(size)
        }
    }
}
