/*
 * Carries one email address, which Gson serializes under the JSON key username.
 */
package com.jalrerel.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidateEmailRequest {

    @SerializedName("username")
    @Expose
    String email;

    public ValidateEmailRequest(String email) {
        this.email = email;
    }
}
