package com.jalrerel.data.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.User

/**
 * Sign-up with email: the registration details plus the account's email and password.
 */
class UserRegistrationRequest(user: User) : RegistrationRequest(user) {
    @Expose
    @SerializedName("username")
    var email: String? = user.email

    @Expose
    @SerializedName("user_password")
    var password: String? = user.password
}
