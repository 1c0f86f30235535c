/*
 * Builds the search body for a pharmacy service lookup and carries it between screens as a parcel.
 * The with methods fill in a postcode or a location and return the same object, so calls can be
 * chained. serviceId and pharmacyId have no serialization annotations. In the parcel the location
 * is stored as a JSON string made with Gson. createFromParcel rebuilds the object through
 * readFromParcel, which the subclass reuses after reading its own field first.
 */
package com.jalrerel.data.api.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.request.LocationSearchData
import com.jalrerel.data.api.model.request.searchRequest

open class ServiceDetailRequest(): Parcelable {

    @Expose @SerializedName("postcode") var postcode: String? = null

    @Expose @SerializedName("location") var location: LocationSearchData? = null

    /**
     * An empty string means not set, and readFromParcel turns a null string back into an empty
     * one.
     */
    var serviceId: String = ""
    var pharmacyId: String = ""

    open fun with(postcode: String?): ServiceDetailRequest {
        this.postcode = postcode
        return this
    }

    open fun with(location: Location?): ServiceDetailRequest {
        // Passing a null location clears any location that was set earlier.
        this.location = location?.searchRequest
        return this
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes one marker int followed by the fields; createFromParcel reads and discards the marker
     * and restores the fields in the same order, so both sides must keep this layout.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
        out.writeString(postcode)
        out.writeString(location?.let { Gson().toJson(it) })
        out.writeString(serviceId)
        out.writeString(pharmacyId)
    }

    /**
     * Reads back what writeToParcel wrote, marker first.
     */
    internal fun readFromParcel(parcel: Parcel) {
        parcel.readInt()
        postcode = parcel.readString()
        location = parcel.readString()?.let { Gson().fromJson(it, LocationSearchData::class.java) }
        serviceId = parcel.readString() ?: ""
        pharmacyId = parcel.readString() ?: ""
    }

    companion object CREATOR: Parcelable.Creator<ServiceDetailRequest> {
        override fun createFromParcel(parcel: Parcel): ServiceDetailRequest {
            return ServiceDetailRequest().apply { readFromParcel(parcel) }
        }

        override fun newArray(size: Int): Array<ServiceDetailRequest?> {
            return arrayOfNulls(size)
        }
    }
}
