/*
 * Service-level estimate for an order, parsed from JSON by Gson and passed between screens as a
 * Parcelable. The period is optional, and the parcel marks its presence with a flag before the
 * period's own fields.
 */
package com.jalrerel.ui.screens.orders.details

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.extensions.asLocal
import com.jalrerel.ui.model.Item
import org.joda.time.DateTime

data class OrderSLA(@Expose @SerializedName("type") val type: String?,
                    @Expose @SerializedName("period") val period: SLAPeriod?)
    : Item, Parcelable {

    /**
     * For example, a period with only an end set is still shown.
     */
    val shouldShow get() = ((period?.start != null) || (period?.end != null))

    // Expires 48 hours after the end of the SLA period
    val expired get() = DateTime.now().asLocal().isAfter(period?.end?.plusHours(48))

    override fun getItemType() = 48

    /**
     * Reads in the same order writeToParcel writes: type, presence flag, then period.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else SLAPeriod.CREATOR.createFromParcel(parcel))

    override fun describeContents() = 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(type)
        // Writes 1 plus the period fields, or 0 alone when there is no period.
        period?.apply {
            p.writeInt(1)
            writeToParcel(p,flags)
        } ?: p.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderSLA> {
            override fun createFromParcel(parcel: Parcel) = OrderSLA(parcel)

            override fun newArray(size: Int) = arrayOfNulls<OrderSLA>(size)
        }
    }
}
