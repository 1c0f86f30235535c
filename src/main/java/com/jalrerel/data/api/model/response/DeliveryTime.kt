/*
 * Holds a delivery window as two nullable Joda DateTime bounds, read by Gson from start and end,
 * and turns it into display text for the estimated delivery view model. Parcelling writes both
 * bounds as serializables, and CREATOR reads them back in the same order.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.extensions.asDeliveryDate
import com.jalrerel.extensions.asTimeText
import com.jalrerel.ui.screens.orders.component.EstimatedDeliveryViewModel
import org.joda.time.DateTime

class DeliveryTime(
    @Expose @SerializedName("start") var startTime: DateTime? = null,
    @Expose @SerializedName("end") var endTime: DateTime? = null
) : Parcelable, EstimatedDeliveryViewModel {

    @Suppress("JAVA_CLASS_ON_COMPANION")
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeliveryTime> {
            // Each bound is written with writeSerializable, so a null bound is read back as null.
            override fun createFromParcel(source: Parcel) = DeliveryTime(
                source.readSerializable() as DateTime?, // read in order of properties
                source.readSerializable() as DateTime?
            )

            override fun newArray(size: Int): Array<DeliveryTime?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun getItemType() = 26
    /**
     * Where a bound is null, the string template puts the text null in its place.
     */
    override val estimatedDelivery: String get() =
            "${startTime?.asDeliveryDate()} to ${endTime?.asTimeText()}"
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(startTime)
        dest.writeSerializable(endTime)
    }

    fun deliveryTime(): String =
        "${startTime?.asTimeText()}  -  ${endTime?.asTimeText()}"

    /**
     * Gives the same text as estimatedDelivery.
     */
    fun deliveryDateTime(): String = "${startTime?.asDeliveryDate()} to ${endTime?.asTimeText()}"

    fun hasTimeSlots(): Boolean = startTime != null && endTime != null
}
