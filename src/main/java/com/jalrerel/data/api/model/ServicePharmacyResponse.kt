/*
 * Maps one pharmacy-service entry from a JSON response, where several fields accept either of two
 * key names. toDataModel turns it into a list item that pairs a Pharmacy with a PharmacyService.
 * Ten fields can be assigned only during parsing or from inside the class. serviceId, pharmacyId,
 * myPharmacy, serviceEnabled, bookingBy and pharmacyTimezone stay publicly settable.
 */
package com.jalrerel.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.request.LocationSearchData
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PharmacyRating
import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.data.api.model.response.ServiceBooking
import com.jalrerel.extensions.toDateISOFormat
import com.jalrerel.extensions.toDateTime
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.home.services.ServicePharmacyDataModel

open class ServicePharmacyResponse {
    /**
     * A null serviceId makes toDataModel return null instead of an item.
     */
    @Expose @SerializedName("service_id", alternate=["_id"]) var serviceId: String? = null
    @Expose @SerializedName("service_title", alternate=["service_name"]) var serviceTitle: String? = null
        private set


    @Expose @SerializedName("pharmacy_location", alternate=["location"]) var location: LocationSearchData? = null
        private set

    @Expose @SerializedName("pharmacy_address", alternate=["address"]) var pharmacyAddress: Address? = null
        private set

    @Expose @SerializedName("pharmacy_id") var pharmacyId: String? = null
    @Expose @SerializedName("pharmacy_name") var pharmacyName: String? = null
        private set

    @Expose @SerializedName("distance") var distance: String? = null
        private set

    @Expose @SerializedName("next_appointment") var nextAppointment: String? = null
        private set

    @Expose @SerializedName("my_pharmacy") var myPharmacy: Boolean? = null

    @Expose @SerializedName("service_icon") var serviceAvatar: String? = null
        private set

    @Expose @SerializedName("service_description") var serviceDescription: String? = null
        private set

    @Expose @SerializedName("service_enabled") var serviceEnabled: Boolean = false

    @Expose @SerializedName("pharmacy_rating") var rating: PharmacyRating? = null
        private set

    @Expose @SerializedName("telephone") var telephone: String? = null
        private set

    @Expose @SerializedName("booking_by") var bookingBy: ServiceBooking? = null

    @Expose @SerializedName("timezone", alternate=["pharmacy_timezone"]) var pharmacyTimezone: String? = null


    /**
     * Returns null only when serviceId is null. Otherwise it returns a ServicePharmacyDataModel
     * even if pharmacyId is null, in which case the Pharmacy keeps only its defaults.
     */
    fun toDataModel(): Item? {
        val pharmacy = Pharmacy().apply {
            // Every pharmacy field, not just the id, is copied only when pharmacyId is present.
            this@ServicePharmacyResponse.pharmacyId?.let {
                this.pharmacyId = it
                distance = this@ServicePharmacyResponse.distance
                pharmacyAddress = this@ServicePharmacyResponse.pharmacyAddress
                pharmacyName = this@ServicePharmacyResponse.pharmacyName
                pharmacyRating = this@ServicePharmacyResponse.rating
                // Coordinates come from the parsed location; a missing location leaves both
                // latitude and longitude null.
                latitude = this@ServicePharmacyResponse.location?.latitude
                longitude = this@ServicePharmacyResponse.location?.longitude
                pharmacyTimezone = this@ServicePharmacyResponse.pharmacyTimezone
            }
        }

        // The appointment string goes through toDateISOFormat and then toDateTime. A missing
        // string gives a null availability, and so does a null from either step.
        val availability = nextAppointment?.toDateISOFormat()?.toDateTime()

        return serviceId?.let {
            val service = PharmacyService().apply {
                // it is the non-null serviceId from the enclosing let, copied into the new
                // service.
                serviceId = it
                serviceName = this@ServicePharmacyResponse.serviceTitle
                serviceDescription = this@ServicePharmacyResponse.serviceDescription
                serviceIcon = this@ServicePharmacyResponse.serviceAvatar
                bookingBy = this@ServicePharmacyResponse.bookingBy
                serviceEnabled = this@ServicePharmacyResponse.serviceEnabled
            }

            // myPharmacy is set after construction rather than through the constructor, and it
            // stays null when the response lacks it.
            ServicePharmacyDataModel(pharmacy, service, telephone, availability = availability).apply {
                myPharmacy = this@ServicePharmacyResponse.myPharmacy
            }
        }
    }

}
