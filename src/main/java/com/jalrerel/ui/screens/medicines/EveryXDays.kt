/*
 * Schedule frequency that repeats every given number of days, so days = 3 reads "Every 3 days".
 */
package com.jalrerel.ui.screens.medicines

import android.os.Parcel
import android.os.Parcelable

data class EveryXDays(var days: Int = 2) : Days(Frequency.EVERY_X_DAYS), Parcelable {

    override val instruction: String get() = "Every $days days"

    /**
     * Only days is parcelled, because the constructor always supplies EVERY_X_DAYS.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(days)
    }

    companion object CREATOR : Parcelable.Creator<EveryXDays> {
        override fun createFromParcel(parcel: Parcel): EveryXDays {
            return EveryXDays(parcel.readInt())
        }

        override fun newArray(size: Int): Array<EveryXDays?> {
            return arrayOfNulls(size)
        }
    }

}
