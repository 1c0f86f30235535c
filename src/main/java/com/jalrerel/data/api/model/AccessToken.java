/*
 * Gson model, marked deprecated, for a login token response that carries the token, its id,
 * whether the user is new and the login type; it can also be built from a bare token string.
 */
package com.jalrerel.data.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Deprecated
public class AccessToken
{

    @SerializedName("token_id")
    @Expose
    String tokenId;

    @SerializedName("token")
    @Expose
    String token;

    @SerializedName("new_user")
    @Expose
    public Boolean newUser = false;

    @SerializedName("login_type")
    @Expose
    public String loginType;



    public AccessToken(){

    }

    public AccessToken(String token){
        this.token = token;
    }

    /**
     * Wraps a raw token string, leaving tokenId and loginType null and newUser false.
     */
    public static AccessToken toToken(String accessToken){
        return new AccessToken(accessToken);
    }

    public String getToken(){
        return token;
    }


}
