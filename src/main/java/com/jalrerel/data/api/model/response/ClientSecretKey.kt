/*
 * Wraps the client_secret string from a response so it can be passed between Android components in
 * a Parcel.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ClientSecretKey(
    @Expose @SerializedName("client_secret") var client_secret: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(client_secret)
    }

    companion object CREATOR : Parcelable.Creator<ClientSecretKey> {
        override fun createFromParcel(parcel: Parcel): ClientSecretKey {
            // Reads back the single string written by writeToParcel. A null string makes !! throw.
            return ClientSecretKey(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ClientSecretKey?> {
            return arrayOfNulls(size)
        }
    }
}
