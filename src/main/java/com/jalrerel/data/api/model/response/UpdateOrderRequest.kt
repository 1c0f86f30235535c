/*
 * Bundles the fields of an order update for Gson and for Parcel transfer. The parcel layout is: a
 * flag and the TimeSlot, then delivery_option, then a flag and the Delivery, then paymentMethodId.
 * Each flag is 1 when the object follows and 0 when it was null.
 */
package com.jalrerel.data.api.model.response

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateOrderRequest(
        @Expose
        @SerializedName("timeslot")
        var timeSlot: TimeSlot? = null,
        @Expose
        @SerializedName("delivery_option")
        var delivery_option: String?,
        @Expose
        @SerializedName("delivery")
        var delivery: Delivery? = null,
        @Expose
        @SerializedName("payment_method_id")
        var paymentMethodId: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (timeSlot == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            timeSlot?.writeToParcel(out, flags)
        }
        out.writeString(delivery_option)
        if (delivery == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            delivery?.writeToParcel(out, flags)
        }
        out.writeString(paymentMethodId)
    }

    companion object CREATOR : Parcelable.Creator<UpdateOrderRequest> {
        override fun createFromParcel(parcel: Parcel): UpdateOrderRequest {
            return UpdateOrderRequest(
                    if (parcel.readInt() == 0) null
                    else TimeSlot.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null
                    else parcelableCreator<Delivery>().createFromParcel(parcel),
                    parcel.readString()
            )
        }

        override fun newArray(i: Int): Array<UpdateOrderRequest?> {
            return arrayOfNulls(i)
        }
    }
}
