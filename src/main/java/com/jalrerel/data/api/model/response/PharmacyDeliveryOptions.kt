/*
 * Holds a pharmacy's three optional delivery options, which Gson reads from snake_case keys, and
 * carries them between Android components as a Parcelable. Each option is written as an int
 * presence flag (0 for null, 1 otherwise), followed by that option's own fields. The Parcel
 * constructor reads them back in the same order: collection point, then collection, then local
 * delivery.
 */
package com.jalrerel.data.api.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PharmacyDeliveryOptions(
    @SerializedName("collection_point") @Expose var collectionPoint: PharmacyDeliveryOption?,
    @SerializedName("collection") @Expose var collection: PharmacyDeliveryOption?,
    @SerializedName("local_delivery") @Expose var localDelivery: PharmacyDeliveryOption?
) : Parcelable {
    /**
     * This must mirror the write order exactly. A flag of 0 yields null and reads nothing more for
     * that option, while any other flag hands the parcel to PharmacyDeliveryOption.CREATOR.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else PharmacyDeliveryOption.CREATOR.createFromParcel(
            parcel
        ),
        if (parcel.readInt() == 0) null else PharmacyDeliveryOption.CREATOR.createFromParcel(
            parcel
        ),
        if (parcel.readInt() == 0) null else PharmacyDeliveryOption.CREATOR.createFromParcel(
            parcel
        )
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (collectionPoint == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            collectionPoint?.writeToParcel(parcel, flags)
        }
        if (collection == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            collection?.writeToParcel(parcel, flags)
        }
        if (localDelivery == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            localDelivery?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android's Parcelable machinery finds it as a static
     * field.
     */
    companion object CREATOR : Parcelable.Creator<PharmacyDeliveryOptions> {
        override fun createFromParcel(parcel: Parcel): PharmacyDeliveryOptions {
            return PharmacyDeliveryOptions(parcel)
        }

        override fun newArray(size: Int): Array<PharmacyDeliveryOptions?> {
            return arrayOfNulls(size)
        }
    }
}
