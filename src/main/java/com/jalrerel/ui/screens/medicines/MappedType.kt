/*
 * Pair of singular and plural display names for a medicine type, and getTypeText picks one of them
 * by quantity.
 */
package com.jalrerel.ui.screens.medicines

import android.os.Parcel
import android.os.Parcelable

class MappedType(internal var nameSingle: String, internal var namePlural: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(nameSingle)
        out.writeString(namePlural)
    }

    companion object CREATOR : Parcelable.Creator<MappedType> {
        override fun createFromParcel(parcel: Parcel): MappedType {
            // Both names are read in the same order they were written, so the two writeString
            // calls and these reads must stay in step.
            return MappedType(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<MappedType?> {
            return arrayOfNulls(size)
        }
    }
}
