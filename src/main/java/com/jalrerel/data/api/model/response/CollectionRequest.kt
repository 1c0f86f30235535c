/*
 * Sends a chosen collection option with an optional display text, and can be parcelled or shown as
 * a list item with the same view type as Collection.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.ui.model.Item

data class CollectionRequest(
    @Expose @SerializedName("option") val option: String,
    var optionText: String? = null,
) : Parcelable, Item {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(option)
        parcel.writeString(optionText)
    }

    companion object CREATOR : Parcelable.Creator<CollectionRequest> {
        override fun createFromParcel(parcel: Parcel): CollectionRequest {
            // Option must be non-null when read, or !! throws.
            return CollectionRequest(
                parcel.readString()!!,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<CollectionRequest?> {
            return arrayOfNulls(size)
        }
    }

    // Collection item view type
    override fun getItemType(): Int {
        return 60
    }
}
