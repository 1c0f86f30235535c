/*
 * Sends a list of user consents as the body. Every inherited profile field stays null because the
 * implicit super() uses the empty constructor.
 */
package com.jalrerel.data.api.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.data.api.model.User;

import java.util.List;

public class UserDetailsRequestConsent extends UserDetailsRequest {

    @Expose
    @SerializedName("consents")
    List<User.Consent> consents;

    public UserDetailsRequestConsent(List<User.Consent> consents) {
        this.consents = consents;
    }
}
