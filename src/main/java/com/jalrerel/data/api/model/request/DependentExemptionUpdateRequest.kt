/*
 * Pairs a dependent id with an optional exemption status; the id lacks @Expose, so a Gson set to
 * need that annotation leaves it out.
 */
package com.jalrerel.data.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DependentExemptionUpdateRequest(
    @SerializedName("dependent_id")
    var dependentId: String,
    @Expose
    @SerializedName("exemption_status")
    var exemptionStatus: String? = null
)
