/*
 * Wraps the single price value read from the price JSON key and makes it Parcelable by writing and
 * reading one float.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A Float holds about seven significant digits, so a value such as 12.99 is kept as the nearest
 * float rather than as an exact decimal.
 */
data class MedicinePrice(

    @field:SerializedName("price")
    @field:Expose
    var price: Float

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MedicinePrice> = object : Parcelable.Creator<MedicinePrice> {
            override fun createFromParcel(parcel: Parcel): MedicinePrice {
                return MedicinePrice(
                    parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<MedicinePrice?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(price)
    }
}
