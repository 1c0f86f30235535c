/*
 * Extends UserPreferences with a gpsoc_id value that Gson sets on the private field and that
 * callers can only read through getGpsocId.
 */
package com.jalrerel.data.api.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.UserPreferences

class UserPreferencesResponse : UserPreferences() {

    @Expose
    @SerializedName("gpsoc_id")
    private var gpsocId: String? = null

    fun getGpsocId() = gpsocId

}
