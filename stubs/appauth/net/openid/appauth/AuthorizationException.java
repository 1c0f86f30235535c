package net.openid.appauth;

import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in (see AuthorizationService): a failed discovery or authorization, with the OAuth error
 * and its description.
 */
public class AuthorizationException extends Exception {

    public static final int TYPE_GENERAL_ERROR = 0;
    public static final int TYPE_OAUTH_AUTHORIZATION_ERROR = 1;

    public final int type;
    public final String error;
    public final String errorDescription;

    public AuthorizationException(int type, String error, String errorDescription, Throwable cause) {
        super(errorDescription != null ? errorDescription : error, cause);
        this.type = type;
        this.error = error;
        this.errorDescription = errorDescription;
    }

    /**
     * The error that the authorization's redirect carries (its "error" and "error_description"), or a
     * state that belongs to no request this app made; null when the redirect is a success.
     */
    public static AuthorizationException fromIntent(Intent data) {
        // Reads the redirect URI straight from the intent's data; AppAuth's fromIntent instead
        // reads an exception that its own redirect activity stored as an intent extra.
        Uri redirect = data != null ? data.getData() : null;
        if (redirect == null) return null;
        String error = redirect.getQueryParameter("error");
        if (error != null) {
            return new AuthorizationException(TYPE_OAUTH_AUTHORIZATION_ERROR, error,
                    redirect.getQueryParameter("error_description"), null);
        }
        if (AuthorizationService.pending(redirect.getQueryParameter("state")) == null) {
            return new AuthorizationException(TYPE_GENERAL_ERROR, "state_mismatch",
                    "The response's state does not match the request's state", null);
        }
        return null;
    }
}
