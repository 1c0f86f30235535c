package com.jalrerel.data.api.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.request.LocationSearchData
import com.jalrerel.data.api.model.request.searchRequest

open class ServiceDetailRequest(): Parcelable {

    @Expose @SerializedName("postcode") var postcode: String? = null

    @Expose @SerializedName("location") var location: LocationSearchData? = null

    var serviceId: String = ""
    var pharmacyId: String = ""

    /**
     * Returns this so calls can be chained; passing null clears the postcode.
     */
    open fun with(postcode: String?): ServiceDetailRequest {
        this.postcode = postcode
        return this
    }

    /**
     * A null location clears any earlier location instead of keeping it.
     */
    open fun with(location: Location?): ServiceDetailRequest {
        this.location = location?.searchRequest
        return this
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes one marker int and nothing else; createFromParcel reads and discards it and returns a
     * new default instance, so both sides must keep this one-int layout.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR: Parcelable.Creator<ServiceDetailRequest> {
        override fun createFromParcel(parcel: Parcel): ServiceDetailRequest {
            parcel.readInt()
            return ServiceDetailRequest()
        }

        override fun newArray(size: Int): Array<ServiceDetailRequest?> {
            return arrayOfNulls(size)
        }
    }
}
