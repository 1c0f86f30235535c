/*
 * Kinds of dosing schedule, parcelled by constant name.
 */
package com.jalrerel.ui.screens.medicines

import android.os.Parcel
import android.os.Parcelable

enum class Frequency : Parcelable {
    DAILY,
    EVERY_X_DAYS,
    DAYS_OF_WEEK,
    BIRTH_CONTROL_CYCLE,
    NONE;

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The name is written rather than the ordinal, so reordering the constants does not change
        // what is read back.
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Frequency> {
        override fun createFromParcel(parcel: Parcel): Frequency {
            // valueOf throws on a name that matches no constant, and !! throws on a null string.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Frequency?> {
            return arrayOfNulls(size)
        }
    }
}
