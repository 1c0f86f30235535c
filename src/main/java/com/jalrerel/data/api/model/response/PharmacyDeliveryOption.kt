/*
 * Carries a single repeat flag that Gson may fill and that crosses a Parcel as one int: 1 for
 * true, 0 for false.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

data class PharmacyDeliveryOption(
        @Expose
        var repeat: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (repeat) 1 else 0)
    }

    class Creator : Parcelable.Creator<PharmacyDeliveryOption> {
        override fun createFromParcel(source: Parcel): PharmacyDeliveryOption {
            return PharmacyDeliveryOption(source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PharmacyDeliveryOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PharmacyDeliveryOption> = Creator()
    }
}
