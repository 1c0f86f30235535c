/*
 * Gson body for a nearby services lookup by postcode or by LocationSearchRequest; both default to
 * null, so callers can send either one.
 */
package com.jalrerel.data.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NearByServicesRequest(
    @SerializedName("postcode")
    @Expose
    val postcode: String? = null,
    @SerializedName("location")
    @Expose
    val location: LocationSearchRequest? = null
)
