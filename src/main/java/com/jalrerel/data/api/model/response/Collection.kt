/*
 * Describes one collection choice from a response: its option, status, time window, pin and
 * machine name, mapped by Gson, with Parcel support and a list view type. The request property
 * turns it back into a CollectionRequest that carries only the option.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.ui.model.Item

data class Collection(
    @Expose @SerializedName("option") val option: String,
    @Expose @SerializedName("status") var status: String?,
    @Expose @SerializedName("collection_time_window") var timeWindow: String?,
    @Expose @SerializedName("pin") var pin: String?,
    @Expose @SerializedName("machine_name") var machine: String?
) : Parcelable, Item {

    val isRemoved: Boolean
        get() = status == "removed"

    val request: CollectionRequest
        get() {
            // Builds a new object on every read, with optionText left null.
            return CollectionRequest(option)
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(option)
        parcel.writeString(status)
        parcel.writeString(timeWindow)
        parcel.writeString(pin)
        parcel.writeString(machine)
    }

    companion object CREATOR : Parcelable.Creator<Collection> {
        override fun createFromParcel(parcel: Parcel): Collection {
            // Reads in the order written: option first, which must be non-null, then status, time
            // window, pin and machine.
            return Collection(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Collection?> {
            return arrayOfNulls(size)
        }
    }

    // Collection item view type
    override fun getItemType(): Int {
        return 60
    }
}
