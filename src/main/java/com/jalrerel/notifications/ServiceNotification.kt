/*
 * Extends BaseNotification with a Gson-mapped service id and makes it Parcelable; CREATOR rebuilds
 * instances through the protected Parcel constructor.
 */
package com.jalrerel.notifications

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class ServiceNotification : BaseNotification, Parcelable {

    @SerializedName("service_id")
    @Expose
    var serviceId: String? = null

    constructor()

    protected constructor(`in`: Parcel) : super(`in`) {
        // Must stay in step with writeToParcel: superclass fields first, then serviceId, or values
        // are read from the wrong positions.
        serviceId = `in`.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(serviceId)
    }

    companion object CREATOR : Parcelable.Creator<ServiceNotification> {
        override fun createFromParcel(parcel: Parcel): ServiceNotification {
            return ServiceNotification(parcel)
        }

        override fun newArray(size: Int): Array<ServiceNotification?> {
            return arrayOfNulls(size)
        }
    }
}
