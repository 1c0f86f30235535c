package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in (see com.facebook.FacebookSdk) for the Facebook sign-in. logInWithReadPermissions asks the
 * Facebook app (or site) to sign the person in: it starts {@link #LOGIN_ACTION} for a result, naming
 * the permissions. The answer that the Facebook side gives, and that this reads, is RESULT_OK with
 * the extras {@link #EXTRA_ACCESS_TOKEN}, {@link #EXTRA_USER_ID}, {@link #EXTRA_GRANTED} (the
 * permissions granted) and {@link #EXTRA_PROFILE} (JSON of the profile fields the person shares), or
 * RESULT_CANCELED, or {@link #EXTRA_ERROR}. A success becomes the current session.
 */
public class LoginManager {

    public static final String LOGIN_ACTION = "com.facebook.platform.action.request.LOGIN";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_GRANTED = "granted_scopes";
    public static final String EXTRA_PROFILE = "profile";
    public static final String EXTRA_ERROR = "error_message";
    /** The request code of the sign-in, which the activity's result comes back under. */
    public static final int REQUEST_CODE = 64206;

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(LOGIN_ACTION)
                .putExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> onLoginResult(resultCode, data, callback));
    }

    private boolean onLoginResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String error = data != null ? data.getStringExtra(EXTRA_ERROR) : null;
        String token = data != null ? data.getStringExtra(EXTRA_ACCESS_TOKEN) : null;
        if (error != null) {
            callback.onError(new FacebookException(error));
        } else if (resultCode != Activity.RESULT_OK || token == null) {
            callback.onCancel();
        } else {
            JSONObject profile;
            try {
                String json = data.getStringExtra(EXTRA_PROFILE);
                profile = json != null ? new JSONObject(json) : new JSONObject();
            } catch (JSONException e) {
                callback.onError(new FacebookException(e.getMessage()));
                return true;
            }
            AccessToken accessToken = new AccessToken(token, data.getStringExtra(EXTRA_USER_ID), profile);
            AccessToken.setCurrentAccessToken(accessToken);
            Set<String> granted = new HashSet<>();
            ArrayList<String> scopes = data.getStringArrayListExtra(EXTRA_GRANTED);
            if (scopes != null) granted.addAll(scopes);
            callback.onSuccess(new LoginResult(accessToken, granted));
        }
        return true;
    }

    public void logOut() {
        // Only the stored session is cleared here; the SDK's logOut also clears the current
        // Profile.
        AccessToken.setCurrentAccessToken(null);
    }
}
