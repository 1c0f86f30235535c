/*
 * Gson-mapped online and phone booking flags; each stays false when its field is missing from the
 * JSON.
 */
package com.jalrerel.data.api.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ServiceBooking {
    @Expose
    @SerializedName("online")
    var online: Boolean = false
    @Expose
    @SerializedName("phone")
    var phone: Boolean = false
}
