/*
 * Holds the redirect_uri value from a JSON response and carries it between Android components as a
 * Parcelable that writes and reads one string.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NHSRedirectUrl(

    @field:SerializedName("redirect_uri")
    @field:Expose
    var redirectUrl: String

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NHSRedirectUrl> = object : Parcelable.Creator<NHSRedirectUrl> {
            override fun createFromParcel(parcel: Parcel): NHSRedirectUrl {
                // The non-null assertion throws if the parcel yields a null string at this
                // position.
                return NHSRedirectUrl(
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<NHSRedirectUrl?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(redirectUrl)
    }
}
