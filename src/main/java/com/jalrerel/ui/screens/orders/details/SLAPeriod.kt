/*
 * Start, end and grace times of an order SLA, read from JSON by Gson and parcelled as three
 * serialized DateTimes in a fixed order.
 */
package com.jalrerel.ui.screens.orders.details

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class SLAPeriod(@Expose @SerializedName("start") val start: DateTime?,
                     @Expose @SerializedName("end") val end: DateTime?,
                     @Expose @SerializedName("grace") val grace: DateTime?)
    : Parcelable {

    /**
     * Must read start, end, grace in the order writeToParcel writes them; a null written there
     * comes back as null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readSerializable() as DateTime?,
            parcel.readSerializable() as DateTime?,
            parcel.readSerializable() as DateTime?)

    override fun describeContents() = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeSerializable(start)
        p.writeSerializable(end)
        p.writeSerializable(grace)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SLAPeriod> {
            override fun createFromParcel(parcel: Parcel) = SLAPeriod(parcel)

            override fun newArray(size: Int) = arrayOfNulls<SLAPeriod>(size)
        }
    }
}
