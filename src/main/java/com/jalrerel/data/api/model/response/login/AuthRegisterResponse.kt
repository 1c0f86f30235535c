package com.jalrerel.data.api.model.response.login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.response.ChainResponse

/**
 * The tokens a log-in or sign-up hands back, with whether the account was just created.
 */
open class AuthRegisterResponse {
    @Expose
    @SerializedName("token")
    var token: String? = null

    @Expose
    @SerializedName("refresh_token")
    var refreshToken: String? = null

    @Expose
    @SerializedName("user_id")
    var userId: String? = null

    @Expose
    @SerializedName("new_user")
    var newUser: Boolean = false

    @Expose
    @SerializedName("chain")
    var chain: ChainResponse? = null
}
