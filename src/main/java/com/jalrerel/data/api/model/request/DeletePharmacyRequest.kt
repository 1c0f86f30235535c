/*
 * Gson body pairing a preferred pharmacy id, which may be null, with whether the user was invited.
 */
package com.jalrerel.data.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DeletePharmacyRequest(
    @Expose @SerializedName("preferred_pharmacy") var pharmacyId: String?,
    @Expose @SerializedName("user_invited") var invited: Boolean
)
