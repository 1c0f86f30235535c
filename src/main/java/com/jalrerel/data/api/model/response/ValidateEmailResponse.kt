/*
 * Adds the JSON "exist" boolean to BasicResponse; the value stays false when the key is absent.
 */
package com.jalrerel.data.api.model.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.BasicResponse

class ValidateEmailResponse : BasicResponse() {

    @Expose
    @SerializedName(value = "exist")
    var isEmailExist: Boolean = false

}
