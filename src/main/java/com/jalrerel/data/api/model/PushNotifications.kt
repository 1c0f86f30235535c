/*
 * Carries the medicines push-notification setting parsed from JSON and lets it travel in a parcel.
 * The boolean is written as the int 1 or 0 and read back as true for any non-zero int.
 */
package com.jalrerel.data.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PushNotifications(
    @Expose @SerializedName("medicines") val medicines: Boolean
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if(medicines) 1 else 0)
    }

    companion object CREATOR: Parcelable.Creator<PushNotifications> {
        override fun createFromParcel(parcel: Parcel): PushNotifications {
            return PushNotifications(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PushNotifications?> {
            return arrayOfNulls(size)
        }
    }
}
