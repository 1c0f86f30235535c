/*
 * Registration payload that adds postcode and consents to the base name and birthday. Building it
 * from a User copies all five fields, and the RegisterBaseRequest constructor runs first.
 */
package com.jalrerel.data.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.User

/**
 * The data of a new user having to be registered.
 */

open class RegistrationRequest : RegisterBaseRequest {

    @SerializedName("postcode")
    @Expose
    var postcode: String? = null

    @SerializedName("consents")
    @Expose
    var consents: List<User.Consent>? = null


    constructor() : super()

    constructor(user: User) : super(user) {
        postcode = user.postcode
        consents = user.consents
    }
}
