/*
 * Gson model of a login or registration reply that adds GP linkage and match results to the
 * inherited user fields. nhsMatchFailed combines matchSuccess with the inherited newUser flag.
 * getMock builds a filled instance for use without a network call.
 */
package com.jalrerel.data.api.model.response.login

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.response.GPSurgery
import org.joda.time.DateTime

/**
 * Response to a registration/login request from an e.g. social authentication method
 * extends [UserAuthResponse] as it's basically the same object as a regular login response but will
 * also contain match success/error details
 */
open class SocialAuthUserResponse : UserAuthResponse() {
    @Expose
    @SerializedName("gpsoc_success")
    var gpsocSuccess: Boolean? = null

    @Expose
    @SerializedName("gpsoc_link_error")
    var linkageError: String? = null

    @Expose
    @SerializedName("gpsoc_link_retry")
    var linkageRetry: Boolean? = null

    @Expose
    @SerializedName("match_success")
    var matchSuccess: Boolean? = null

    @Expose
    @SerializedName("surgeries")
    var surgeries: ArrayList<GPSurgery>? = null

    /**
     * True only for a user not flagged as new whose matchSuccess is explicitly false; a null
     * matchSuccess does not count as a failure.
     */
    fun nhsMatchFailed(): Boolean {
        return !newUser && matchSuccess == false
    }

    companion object {
        /**
         * Each call returns a new instance with gpsocSuccess true, matchSuccess false, one surgery
         * and a named user; linkageError and linkageRetry stay null.
         */
        fun getMock(): SocialAuthUserResponse {
            val response = SocialAuthUserResponse()
            response.gpsocSuccess = true
            response.matchSuccess = false

            val surgery = GPSurgery()
            surgery.surgeryId = "k8fw9isd5fh98weh4sd"
            surgery.surgeryName = "Sample Medicine Practice"
            surgery.address1 = "Sample Medical Practice Example Lane"
            surgery.address2 = "Example Road Sampletown"
            surgery.postcode = "AB1 2CD"
            surgery.telephone = "01632 960000"
            surgery.surgeryId = "38ksh839jfh9283ru29"

            response.surgeries = ArrayList()
            // The list was assigned on the line above, so this non-null assertion cannot fail.
            response.surgeries!!.add(surgery)

            response.userId = "sfkjew98ds983"

            response.userResponse = UserAttributed()
            response.userResponse?.forename = "Alex"
            response.userResponse?.surname = "Sample"
            // The birthday is taken from the current clock, so the mock user is 30 whenever it is
            // built.
            response.userResponse?.birthday = DateTime.now().minusYears(30)

            return response
        }
    }
}
