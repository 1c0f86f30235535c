package net.openid.appauth;

import android.content.Intent;
import android.net.Uri;

/** Stand-in (see AuthorizationService): the authorization code that a successful redirect carries. */
public class AuthorizationResponse {

    public final AuthorizationRequest request;
    public final String state;
    public final String authorizationCode;

    private AuthorizationResponse(AuthorizationRequest request, String state, String authorizationCode) {
        this.request = request;
        this.state = state;
        this.authorizationCode = authorizationCode;
    }

    /**
     * The response of the redirect in the result's data, when it carries a code and the state of a
     * request that this app made; null otherwise (see AuthorizationException.fromIntent).
     */
    public static AuthorizationResponse fromIntent(Intent data) {
        // Rebuilt from the redirect URI; AppAuth's fromIntent reads a response that its redirect
        // activity stored as an intent extra.
        Uri redirect = data != null ? data.getData() : null;
        if (redirect == null || redirect.getQueryParameter("error") != null) return null;
        String state = redirect.getQueryParameter("state");
        AuthorizationRequest request = AuthorizationService.pending(state);
        String code = redirect.getQueryParameter("code");
        if (request == null || code == null) return null;
        return new AuthorizationResponse(request, state, code);
    }
}
