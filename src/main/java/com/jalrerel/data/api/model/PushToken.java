/*
 * Request body that carries a device's Firebase Cloud Messaging token under fcm_token, with an
 * optional token_id; the constructor sets only the FCM token.
 */
package com.jalrerel.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushToken
{

    @Expose
    @SerializedName("fcm_token")
    String fcmToken;

    @Expose
    @SerializedName("token_id")
    public String tokenId;

    public PushToken(String token){
        this.fcmToken = token;
    }

}
