/*
 * Carries an _id and gpsoc_id pair parsed from JSON by Gson, and passes it between Android
 * components as a Parcelable. writeToParcel writes id then gpsocId, and CREATOR reads the two
 * strings back in that same order, so both sides must change together.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LinkageResponse(

    @field:SerializedName("_id")
    @field:Expose
    var id: String,

    @field:SerializedName("gpsoc_id")
    @field:Expose
    var gpsocId: String

) : Parcelable {
    /**
     * JvmName gives this function its own JVM name, apart from the getGpsocId accessor generated
     * for the property, which would otherwise clash.
     */
    @JvmName("gpsocIdOf")
    fun getGpsocId() = gpsocId

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkageResponse> = object : Parcelable.Creator<LinkageResponse> {
            override fun createFromParcel(parcel: Parcel): LinkageResponse {
                // Both reads assert non-null, matching the two non-null strings writeToParcel
                // stores.
                return LinkageResponse(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<LinkageResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(gpsocId)
    }
}
