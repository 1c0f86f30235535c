/*
 * Adds the JSON "verification_token" string to BasicResponse; the token stays null when the key is
 * absent.
 */
package com.jalrerel.data.api.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.BasicResponse

class VerificationEmailResponse : BasicResponse() {

    @Expose
    @SerializedName(value = "verification_token")
    var verificationToken: String? = null

}
