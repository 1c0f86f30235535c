/*
 * Holds three optional GP identifiers that Gson maps to snake_case keys and that Android can pass
 * between components as a Parcelable. writeToParcel writes them in the order user id, ODS code,
 * linkage key. CREATOR rebuilds the object through the Parcel constructor, which reads them back
 * in that same order.
 */
package com.jalrerel.data.api.model.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GPIntegrationDetails() : Parcelable {
    @Expose
    @SerializedName("gp_user_id")
    var gpUserId: String? = null

    @Expose
    @SerializedName("gp_ods_code")
    var gpOdsCode: String? = null

    @Expose
    @SerializedName("gp_linkage_key")
    var gpLinkageKey: String? = null

    /**
     * Reads must match the write order exactly, or values land in the wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        gpUserId = parcel.readString()
        gpOdsCode = parcel.readString()
        gpLinkageKey = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(gpUserId)
        parcel.writeString(gpOdsCode)
        parcel.writeString(gpLinkageKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GPIntegrationDetails> {
        override fun createFromParcel(parcel: Parcel): GPIntegrationDetails {
            return GPIntegrationDetails(parcel)
        }

        override fun newArray(size: Int): Array<GPIntegrationDetails?> {
            return arrayOfNulls(size)
        }
    }
}
