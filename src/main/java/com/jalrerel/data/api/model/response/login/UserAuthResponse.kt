package com.jalrerel.data.api.model.response.login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Extend base register response, just a holder for a user object that would be returned from a
 * typical login
 */
open class UserAuthResponse : AuthRegisterResponse() {
    /**
     * Read from the "user" key; stays null when the response has no user object.
     */
    @Expose
    @SerializedName("user")
    var userResponse: UserAttributed? = null
}
