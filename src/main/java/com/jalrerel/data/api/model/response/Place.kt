/*
 * Models one place result that Gson parses: address components, formatted address, geometry, place
 * ID and types, plus a derived postcode.
 */
package com.jalrerel.data.api.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Place {
    @SerializedName("address_components")
    @Expose
    var addressComponents: Array<AddressComponent>? = null

    @SerializedName("formatted_address")
    @Expose
    var formattedAddress: String? = null

    @SerializedName("geometry")
    @Expose
    var geometry: Geometry? = null

    @SerializedName("place_id")
    @Expose
    var placeID: String? = null

    @SerializedName("types")
    @Expose
    var types: Array<String>? = null

    val postcode: String?
        get() {
            val components = addressComponents ?: return null
            // Returns the long name of the first component whose types include "postal_code". It
            // is null when there are no components, when none match, or when the match has no long
            // name.
            return components.find { it.types?.contains("postal_code") == true }?.longName
        }
}
