/*
 * Wraps an optional DeliveryTime read from the delivery field and shows it as estimated delivery
 * text, joining the start date and end time with a dash. It parcels as a presence flag followed by
 * DeliveryTime's own fields, and CREATOR reads them back through DeliveryTime.CREATOR.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.extensions.asDeliveryDate
import com.jalrerel.extensions.asTimeText
import com.jalrerel.ui.screens.orders.component.EstimatedDeliveryViewModel

class EstimatedDelivery(
    @Expose @SerializedName("delivery") var deliveryTime: DeliveryTime? = null
) : Parcelable, EstimatedDeliveryViewModel {

    override fun getItemType() = 26

    override val estimatedDelivery: String get() =
            "${deliveryTime?.startTime?.asDeliveryDate()}  -  ${deliveryTime?.endTime?.asTimeText()}"


    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The local copy lets the null check smart-cast the mutable property.
        val deliveryTime = deliveryTime
        if (deliveryTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            deliveryTime.writeToParcel(dest, flags)
        }
    }

    @Suppress("JAVA_CLASS_ON_COMPANION")
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EstimatedDelivery> {
            // A 0 flag means no DeliveryTime fields follow, so nothing more is read.
            override fun createFromParcel(source: Parcel) = EstimatedDelivery(
                if (source.readInt() == 0) null else DeliveryTime.CREATOR.createFromParcel(source)
            )

            override fun newArray(size: Int): Array<EstimatedDelivery?> = arrayOfNulls(size)
        }
    }
}
