/*
 * Extends the pharmacy service response with a list of available timeslots, which outside code can
 * read but not assign.
 */
package com.jalrerel.data.api.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.response.ServiceAvailability

class ServiceDetailAvailabilities: ServicePharmacyResponse() {

    @Expose @SerializedName("available_timeslots") var availabilities: List<ServiceAvailability>? = null
        private set
}
