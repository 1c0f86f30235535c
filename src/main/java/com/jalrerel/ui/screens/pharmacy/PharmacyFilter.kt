/*
 * Groups pharmacies into other, partner and postal lists and makes the group Parcelable so it can
 * be passed in a Bundle or Intent. The parcel constructor reads the three lists back in the same
 * order that writeToParcel writes them.
 */
package com.jalrerel.ui.screens.pharmacy

import android.os.Parcel
import android.os.Parcelable
import com.jalrerel.data.api.model.response.Pharmacy

data class PharmacyFilter @JvmOverloads constructor(
    var otherPharmacies: List<Pharmacy>,
    var partnerPharmacies: List<Pharmacy>,
    var postalPharmacies: List<Pharmacy> = ArrayList()
        ): Parcelable {
    companion object CREATOR : Parcelable.Creator<PharmacyFilter> {
        override fun createFromParcel(parcel: Parcel): PharmacyFilter = PharmacyFilter(parcel)
        override fun newArray(size: Int): Array<PharmacyFilter?> = arrayOfNulls(size)
    }
    /**
     * The read order must match writeToParcel (other, partner, postal). Reordering either side
     * would swap the lists on restore.
     */
    constructor(parcel: Parcel) : this(
            parcel.createTypedArrayList(Pharmacy.CREATOR) as ArrayList<Pharmacy>,
            parcel.createTypedArrayList(Pharmacy.CREATOR) as ArrayList<Pharmacy>,
            parcel.createTypedArrayList(Pharmacy.CREATOR) as ArrayList<Pharmacy>
    )
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeTypedList(otherPharmacies)
        writeTypedList(partnerPharmacies)
        writeTypedList(postalPharmacies)
    }

    /**
     * Builds a new concatenated list in the order other, partner, postal, so the other pharmacies
     * come first.
     */
    fun allPharmacies(): List<Pharmacy> {
        return otherPharmacies + partnerPharmacies + postalPharmacies
    }

    fun allPharmaciesList(): MutableList<Pharmacy>? {
        val list = allPharmacies()
        return if (list is MutableList<Pharmacy>) list else null
    }
}
