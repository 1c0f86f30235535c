/*
 * Request body holding the old password and the new one.
 */
package com.jalrerel.data.api.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePasswordRequest {

    @SerializedName("old_password")
    @Expose
    public String oldPassword;

    /**
     * The new password goes under "user_password", the same key ChangeEmailRequest uses for the
     * current password.
     */
    @SerializedName("user_password")
    @Expose
    public String newPassword;

    public ChangePasswordRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}
