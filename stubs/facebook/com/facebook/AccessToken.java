package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in (see FacebookSdk): the signed-in Facebook session. It is kept in the app's shared
 * preferences, so it outlives the screen that made it and goes with the app's data. Besides the
 * token it holds the profile that the person agreed to share when signing in, which the Graph
 * request of this stand-in answers from.
 */
public final class AccessToken {

    private static final String PREFERENCES = "com.facebook.AccessTokenManager.SharedPreferences";
    private static final String KEY = "com.facebook.AccessTokenManager.CachedAccessToken";

    private final String token;
    private final String userId;
    private final JSONObject profile;

    public AccessToken(String token, String userId, JSONObject profile) {
        this.token = token;
        this.userId = userId;
        this.profile = profile != null ? profile : new JSONObject();
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    JSONObject getProfile() {
        return profile;
    }

    /**
     * No expiry is stored or checked here, unlike the SDK's AccessToken, so a saved session stays
     * current until it is replaced or cleared.
     */
    public static AccessToken getCurrentAccessToken() {
        String cached = preferences().getString(KEY, null);
        if (cached == null) return null;
        try {
            JSONObject json = new JSONObject(cached);
            return new AccessToken(json.getString("token"), json.optString("user_id", null), json.optJSONObject("profile"));
        } catch (JSONException e) {
            return null;
        }
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        SharedPreferences.Editor editor = preferences().edit();
        if (accessToken == null) {
            editor.remove(KEY);
        } else {
            try {
                JSONObject json = new JSONObject()
                        .put("token", accessToken.token)
                        .put("user_id", accessToken.userId)
                        .put("profile", accessToken.profile);
                editor.putString(KEY, json.toString());
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
        }
        editor.apply();
    }

    private static SharedPreferences preferences() {
        return FacebookSdk.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
