package com.jalrerel.data.api.model.response.login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.User

/**
 * Extends [User] to contain any data that's only returned from a login and not normally from a call
 * fetch user details as would be diplayed in the user entity on the backend api
 */
class UserAttributed : User() {
    /**
     * Extra login-only data read from the "attribution" key; null when the response omits it.
     */
    @Expose
    @SerializedName("attribution")
    var attribution: AttributionResponse? = null
}
