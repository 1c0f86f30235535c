package com.jalrerel.data.api.model.response.login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The attribution link stored on the account, as sent with AttributionRequest.
 */
class AttributionResponse {
    @Expose
    @SerializedName("branch_link")
    var link: String? = null

    @Expose
    @SerializedName("date_link_actioned")
    var dateLinkActioned: Long? = null
}
