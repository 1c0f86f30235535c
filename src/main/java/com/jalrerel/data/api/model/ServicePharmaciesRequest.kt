/*
 * Adds a service catalog id to the detail request, for searching the pharmacies that offer a
 * service. Its with overrides only narrow the return type, so chained calls keep the subclass.
 */
package com.jalrerel.data.api.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ServicePharmaciesRequest(
    @Expose @SerializedName("service_catalog_id") val catalogId: String,
): ServiceDetailRequest(), Parcelable {

    override fun with(postcode: String?): ServicePharmaciesRequest {
        super.with(postcode)
        return this
    }

    override fun with(location: Location?): ServicePharmaciesRequest {
        super.with(location)
        return this
    }

    /**
     * catalogId comes first, then the fields that super writes; createFromParcel reads them back
     * in that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(catalogId)
        super.writeToParcel(out, flags)
    }

    companion object CREATOR: Parcelable.Creator<ServicePharmaciesRequest> {
        override fun createFromParcel(parcel: Parcel): ServicePharmaciesRequest {
            // catalogId is read first, matching writeToParcel. readFromParcel then consumes the
            // marker and the parent fields. A null catalogId in the parcel throws here.
            return ServicePharmaciesRequest(parcel.readString()!!).apply { readFromParcel(parcel) }
        }

        override fun newArray(size: Int): Array<ServicePharmaciesRequest?> {
            return arrayOfNulls(size)
        }
    }
}
