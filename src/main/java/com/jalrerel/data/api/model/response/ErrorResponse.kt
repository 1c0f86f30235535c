/*
 * Holds the optional error object that Gson fills from the error field.
 */
package com.jalrerel.data.api.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.ApiError

open class ErrorResponse() {
    @Expose
    @SerializedName("error")
    var error: ApiError? = null
}
