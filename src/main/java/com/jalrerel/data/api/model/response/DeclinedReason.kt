package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable

class DeclinedReason : FlaggedReason() {

    // GP declined message view type
    override fun getItemType(): Int {
        return 39
    }

    /**
     * Writes only a single marker int, so no field values are carried through a parcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(1)
        }
    }

    companion object {
        /**
         * Returns an instance filled with fixed sample text.
         */
        fun mock(): DeclinedReason {
            return DeclinedReason().apply {
                reason = "GP Declined too early"
                response = "GP Declined too early - you make order again with a note if urgent"
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DeclinedReason> =
            object : Parcelable.Creator<DeclinedReason> {
                override fun createFromParcel(source: Parcel): DeclinedReason {
                    source.apply {
                        // Consumes the marker int so reads that follow stay aligned. Fields come
                        // back unset.
                        readInt()
                    }
                    return DeclinedReason()
                }

                override fun newArray(size: Int): Array<DeclinedReason?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
