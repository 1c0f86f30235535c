package com.jalrerel.data.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Email log-in; the keys are the ones User sends for its email and password.
 */
class UserLoginRequest(
    @Expose @SerializedName("username") var email: String?,
    @Expose @SerializedName("user_password") var password: String?
) : AttributionRequest()
