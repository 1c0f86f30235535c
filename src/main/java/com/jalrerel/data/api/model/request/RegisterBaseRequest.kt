/*
 * Holds the forename, surname and birthday shared by registration-style requests on top of
 * AttributionRequest. The User constructor copies those three fields, and RegistrationRequest and
 * UserNHSMatchRequest build on it.
 */
package com.jalrerel.data.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.User
import org.joda.time.DateTime

/**
 * Basic user details.
 */

open class RegisterBaseRequest : AttributionRequest {

    @SerializedName("forename")
    @Expose
    var forename: String? = null

    @SerializedName("surname")
    @Expose
    var surname: String? = null

    @SerializedName("birthday")
    @Expose
    var birthday: DateTime? = null


    constructor() : super()

    constructor(user: User) : super() {
        forename = user.forename
        surname = user.surname
        birthday = user.birthday
    }
}
