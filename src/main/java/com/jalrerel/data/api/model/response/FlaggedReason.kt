/*
 * Carries a flagged reason and its response text from Gson as a list item of type 38, and parcels
 * them as a marker int followed by the two strings. CREATOR must consume the marker before it
 * reads the strings, and mock builds a sample instance with fixed text.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.ui.model.Item

open class FlaggedReason : Parcelable, Item {
    override fun getItemType(): Int {
        return 38
    }

    @Expose
    @SerializedName("reason")
    var reason: String? = null

    @Expose
    @SerializedName("response")
    var response: String? = null


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A marker int is written, followed by reason and response.
        dest.writeInt(1)
        dest.writeString(reason)
        dest.writeString(response)
    }

    @Suppress("JAVA_CLASS_ON_COMPANION")
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FlaggedReason> {
            override fun createFromParcel(source: Parcel): FlaggedReason {
                // The marker is discarded; leaving out this read would shift reason and response
                // by one slot.
                source.readInt()
                return FlaggedReason().apply {
                    reason = source.readString()
                    response = source.readString()
                }
            }

            override fun newArray(size: Int): Array<FlaggedReason?> = arrayOfNulls(size)
        }

        /**
         * Returns a new instance on each call, with fixed sample strings.
         */
        fun mock(): FlaggedReason {
            return FlaggedReason().apply {
                reason = "GP Declined too early"
                response = "GP Declined too early - you make order again with a note if urgent"
            }
        }
    }
}
