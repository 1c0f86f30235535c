/*
 * Wraps a pharmacy together with one of its services so the pair can be shown as a list item and
 * as a map marker. Every marker call delegates to the wrapped pharmacy, so selection and marker
 * state live on that shared object. Only the six constructor values are written to a parcel, and
 * the nested creator reads them back in the same order. After unparcelling, isMyPharmacy, round
 * and appointment are back at their defaults.
 */
package com.jalrerel.ui.screens.home.services

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.Marker
import com.jalrerel.data.api.model.response.Appointment
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.search.MapMarker
import org.joda.time.DateTime

open class ServicePharmacyDataModel(
        open val pharmacy: Pharmacy,
        var service: PharmacyService,
        open val telephoneNumber: String? = null,
        availability: DateTime? = null,
        var postcode: String? = null,
        var location: Location? = null)
    : Item, Parcelable, MapMarker {

    /**
     * Taken from the availability constructor argument; this is the value that is written to the
     * parcel.
     */
    open val nextAppointment: DateTime? = availability
    var isMyPharmacy: Boolean? = null
    var round: RoundEdge
    var appointment: Appointment?

    init {
        // Every new or unparcelled instance starts with no rounded edges and no appointment, since
        // neither is parcelled.
        round = RoundEdge.NONE
        appointment = null
    }

    override fun getItemType(): Int = 13

    // Map marker data is taken from the wrapped pharmacy
    override fun getLatitude(): Double = pharmacy.latitude

    override fun getLongitude(): Double = pharmacy.longitude

    /**
     * A pharmacy without a name yields an empty string rather than null.
     */
    override fun getName(): String = pharmacy.pharmacyName ?: ""

    override fun getAddress(): String = pharmacy.addressWithPostCode()

    override fun getDistance(currentLocation: Location?): Float = pharmacy.getDistance(currentLocation)

    override fun setSelected(selection: Boolean) {
        // Stored on the pharmacy, so any other model wrapping the same Pharmacy instance sees the
        // same selection.
        pharmacy.isSelected = selection
    }

    override fun isSelected(): Boolean = pharmacy.isSelected

    override fun getMarkerResources(): Int = pharmacy.markerResources

    override fun setMarker(marker: Marker?) {
        pharmacy.marker = marker
    }

    override fun getMarker(): Marker = pharmacy.marker

    /**
     * The write order here must match the read order in createFromParcel, or values land in the
     * wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(this.pharmacy, flags)
        parcel.writeParcelable(this.service, flags)
        parcel.writeString(this.telephoneNumber)
        parcel.writeSerializable(this.nextAppointment)
        parcel.writeString(this.postcode)
        parcel.writeParcelable(this.location, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ServicePharmacyDataModel> {
        override fun createFromParcel(parcel: Parcel): ServicePharmacyDataModel {
            // Pharmacy and service must be present in the parcel, or the non-null assertions
            // throw; telephone number, availability, postcode and location may each come back
            // null.
            return ServicePharmacyDataModel(parcel.readParcelable<Pharmacy>(ServicePharmacyDataModel::class.java.classLoader)!!, parcel.readParcelable<PharmacyService>(ServicePharmacyDataModel::class.java.classLoader)!!, parcel.readString(), parcel.readSerializable() as DateTime?, parcel.readString(), parcel.readParcelable(ServicePharmacyDataModel::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<ServicePharmacyDataModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ServicePharmacyDataModel> = Creator()
    }
}
