/*
 * Carries a pharmacy's review count and average rating, both nullable, from JSON that Gson parses
 * through Android Parcels. Each value is written as a presence int (0 for null, 1 for present),
 * followed by the value itself when it is present. The Parcel constructor must read them in the
 * same order: count, then rating.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PharmacyRating(
    @SerializedName("totalReviews")
    @Expose
    var totalReviews: Int?,
    @SerializedName("averageRating")
    @Expose
    var averageRating: Float?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readFloat()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // These locals let the null check smart-cast, because a var property could change between
        // the check and the write.
        val totalReviews = totalReviews
        if (totalReviews == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalReviews)
        }
        val averageRating = averageRating
        if (averageRating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(averageRating)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PharmacyRating> {
        override fun createFromParcel(parcel: Parcel): PharmacyRating {
            return PharmacyRating(parcel)
        }

        override fun newArray(size: Int): Array<PharmacyRating?> {
            return arrayOfNulls(size)
        }
    }
}
