/*
 * Matching request that sends a User's name and birthday through RegisterBaseRequest, together
 * with NHS number, surgery id, NHS id and GP integration credentials. Those four fields start null
 * and are set after construction.
 */
package com.jalrerel.data.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.User

class UserNHSMatchRequest(user: User) : RegisterBaseRequest(user) {


    @SerializedName("nhs_number")
    @Expose
    var nhsNumber: String? = null

    @SerializedName("surgery_id")
    @Expose
    var surgeryId: String? = null

    @SerializedName("nhs_id")
    @Expose
    var nhsId: String? = null

    @SerializedName("gp_integration_credentials")
    @Expose
    var gpIntegrationCredentials: GPIntegrationDetails? = null

}
