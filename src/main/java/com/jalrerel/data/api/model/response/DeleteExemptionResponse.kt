package com.jalrerel.data.api.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * What is left after an exemption certificate is removed: whose it was and whether it went.
 */
class DeleteExemptionResponse {
    @Expose
    @SerializedName("dependent_id")
    var dependentId: String? = null

    @Expose
    @SerializedName("deleted")
    var deleted: Boolean = false
}
