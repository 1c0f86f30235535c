/*
 * Wraps a single non-null Delivery for Gson under the "delivery" key and for Parcel transfer.
 */
package com.jalrerel.data.api.model.response

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UpdateTimeSlotRequest(
        @Expose
        @SerializedName("delivery")
        var delivery: Delivery
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // No presence flag is written because delivery cannot be null, so the parcel holds only
        // Delivery's own fields.
        delivery.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<UpdateTimeSlotRequest> {
        override fun createFromParcel(parcel: Parcel): UpdateTimeSlotRequest {
            return UpdateTimeSlotRequest(
                    parcelableCreator<Delivery>().createFromParcel(parcel))
        }

        override fun newArray(i: Int): Array<UpdateTimeSlotRequest?> {
            return arrayOfNulls(i)
        }
    }

}
