/*
 * Pairs a date string with an optional DeliveryTime and formats them for display. Parceling writes
 * the date, then a 0/1 flag for whether a DeliveryTime follows, then that DeliveryTime's fields.
 * CREATOR reads in the same order, so both sides must change together.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.extensions.asDeliveryDate
import com.jalrerel.extensions.asDeliveryDisplayDate
import com.jalrerel.extensions.asTimeText

data class TimeSlot(
        @Expose
        @SerializedName("date")
        var date: String?,
        @Expose
        @SerializedName("timeslot")
        var timeSlot: DeliveryTime?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(date)
        if (timeSlot == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            timeSlot?.writeToParcel(out, flags)
        }
    }

    /**
     * Joins the start and end times, each formatted by asTimeText, with a spaced dash. displayTime
     * puts the start's display date above this result on a new line.
     */
    fun deliveryTime(): String =
            (timeSlot?.startTime?.asTimeText() + "  -  " + timeSlot?.endTime?.asTimeText())

    fun displayTime(): String =
            timeSlot?.startTime?.asDeliveryDisplayDate() + "\n" + deliveryTime()

    fun getEstimatedDelivery(): String =
            timeSlot?.startTime?.asDeliveryDate() + "  -  " + timeSlot?.endTime?.asTimeText()

    val estimatedDelivery: String
        /**
         * Renamed on the JVM because the default getter, getEstimatedDelivery, would clash with
         * the function above.
         */
        @JvmName("estimatedDeliveryText") get() = getEstimatedDelivery()

    companion object CREATOR : Parcelable.Creator<TimeSlot> {
        override fun createFromParcel(parcel: Parcel): TimeSlot {
            return TimeSlot(
                    parcel.readString(),
                    if (parcel.readInt() == 0) null
                    else DeliveryTime.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(i: Int): Array<TimeSlot?> {
            return arrayOfNulls(i)
        }
    }
}
