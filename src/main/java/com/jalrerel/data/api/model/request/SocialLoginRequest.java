/*
 * Builds the login body for an external access token, adding access_token, login_type and
 * redirect_uri to the fields inherited from RegistrationRequest. login_type starts as the Facebook
 * constant. Each constructor either keeps that default, takes it from the user's last login
 * method, takes it from the caller, or clears it.
 */
package com.jalrerel.data.api.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.data.api.model.User;

/**
 * Body-request used to log a user in with a social or external access token.
 */

public class SocialLoginRequest extends RegistrationRequest {

    @Expose
    @SerializedName("access_token")
    String accessToken;

    @Expose
    @SerializedName("login_type")
    public String loginType = LoginType.FACEBOOK;

    @Expose
    @SerializedName("redirect_uri")
    String redirectUri;

    public SocialLoginRequest(String accessToken) {
        super();
        this.accessToken = accessToken;
    }

    public SocialLoginRequest(String accessToken, User user) {
        super(user);
        // Assigned after super(user), so the user's last login method replaces the Facebook
        // default.
        loginType = user.lastLoginMethod;
        this.accessToken = accessToken;
    }

    public SocialLoginRequest() {
        this.loginType = null;
        this.accessToken = null;
        this.redirectUri = null;
    }

    public SocialLoginRequest(String accessToken, String loginType, String redirectUri) {
        this.loginType = loginType;
        this.accessToken = accessToken;
        this.redirectUri = redirectUri;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Holds the accepted login_type strings as constants. Nothing in this file applies it as an
     * annotation.
     */
    public @interface LoginType {
        String GOOGLE = "google";
        String FACEBOOK = "facebook";
        String EMAIL = "email";
        String NHS = "nhs";
        String NHS_REFRESH = "nhs_refresh";
    }
}
