/*
 * Request body that pairs a new email with the user's password.
 */
package com.jalrerel.data.api.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeEmailRequest {

    @SerializedName("user_password")
    @Expose
    public String password;

    /**
     * The new email travels under the JSON key "username".
     */
    @Expose
    @SerializedName("username")
    public String newEmail;

    public ChangeEmailRequest(String newEmail, String password) {
        this.newEmail = newEmail;
        this.password = password;
    }

}
