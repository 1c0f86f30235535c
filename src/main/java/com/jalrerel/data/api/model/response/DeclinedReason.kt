/*
 * A FlaggedReason variant with its own list view type, whose reason and response text travel
 * through a Parcel behind a leading int. The write side and CREATOR must agree on that layout: one
 * int, then reason, then response.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable

class DeclinedReason : FlaggedReason() {

    // GP declined message view type
    override fun getItemType(): Int {
        return 39
    }

    /**
     * Writes a marker int, followed by reason and response.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeInt(1)
            writeString(reason)
            writeString(response)
        }
    }

    companion object {
        /**
         * Builds a sample with fixed text for reason and response.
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
                        // Consumes the marker int so reads that follow stay aligned.
                        readInt()
                    }
                    return DeclinedReason().apply {
                        reason = source.readString()
                        response = source.readString()
                    }
                }

                override fun newArray(size: Int): Array<DeclinedReason?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
