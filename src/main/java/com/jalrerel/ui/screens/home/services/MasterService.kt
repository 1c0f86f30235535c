/*
 * Holds a pharmacy service with its catalog id, postcode, pharmacy flag and display extras, and
 * carries it through an Android Parcel. writeToParcel writes the three constructor fields, then
 * the inherited fields via super, then the two display strings. The Parcel constructor reads them
 * back in that same order, so a change to one side must be mirrored on the other.
 */
package com.jalrerel.ui.screens.home.services

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.utils.Utils

class MasterService(
    @SerializedName("service_catalog_id")
    @Expose
    var catalogId: String?,
    var postcode: String?,
    var myPharmacy: Boolean? = null,
    var imageBackground: String? = null,
    var htmlDescription: String? = null
) : PharmacyService(), Parcelable {

    /**
     * This field is not written to the parcel, so an unparcelled copy starts at NONE.
     */
    var round = RoundEdge.NONE

    /**
     * myPharmacy is stored as an int, so null and false both come back as false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() == 1
    ) {
        // These reads must follow the exact order in which super.writeToParcel writes the
        // inherited fields.
        pharmacyId = parcel.readString() ?: ""
        serviceId = parcel.readString() ?: ""
        anytimeBooking = parcel.readByte().toInt() != 0
        callOnly = parcel.readByte().toInt() != 0
        isPinned = parcel.readByte().toInt() != 0
        promotionCategories = parcel.createStringArrayList()
        serviceDescription = parcel.readString()
        serviceEnabled = parcel.readByte().toInt() != 0
        serviceIcon = parcel.readString()
        serviceName = parcel.readString()
        servicePrice = parcel.readFloat()
        // A leading byte says whether a quantity follows; zero means null, and then no int is
        // read.
        serviceQuantity = if (parcel.readByte().toInt() == 0) null else parcel.readInt()
        timeEnd = Utils.readDateTimeFromParcel(parcel)
        timeStart = Utils.readDateTimeFromParcel(parcel)
        promote = parcel.readByte().toInt() != 0
        // Written by MasterService after the PharmacyService fields.
        imageBackground = parcel.readString()
        htmlDescription = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(catalogId)
        parcel.writeString(this.postcode)
        parcel.writeInt(if (myPharmacy == true) 1 else 0)
        super.writeToParcel(parcel, flags)
        parcel.writeString(imageBackground)
        parcel.writeString(htmlDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MasterService> {
        override fun createFromParcel(parcel: Parcel): MasterService {
            return MasterService(parcel)
        }

        override fun newArray(size: Int): Array<MasterService?> {
            return arrayOfNulls(size)
        }
    }

}
