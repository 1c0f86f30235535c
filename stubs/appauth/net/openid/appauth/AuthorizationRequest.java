package net.openid.appauth;

import android.net.Uri;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Stand-in (see AuthorizationService): one authorization request, with the random state that its
 * redirect must carry back, and the code verifier when one is used (PKCE).
 */
public class AuthorizationRequest {

    public final AuthorizationServiceConfiguration configuration;
    public final String clientId;
    public final String responseType;
    public final Uri redirectUri;
    public final String scope;
    public final String state;
    public final String codeVerifier;

    private AuthorizationRequest(Builder b) {
        configuration = b.configuration;
        clientId = b.clientId;
        responseType = b.responseType;
        redirectUri = b.redirectUri;
        scope = b.scope;
        state = b.state;
        codeVerifier = b.codeVerifier;
    }

    /** The authorization endpoint's address with this request's parameters. */
    public Uri toUri() {
        Uri.Builder uri = configuration.authorizationEndpoint.buildUpon()
                .appendQueryParameter("redirect_uri", redirectUri.toString())
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("response_type", responseType)
                .appendQueryParameter("state", state);
        if (scope != null) uri.appendQueryParameter("scope", scope);
        if (codeVerifier != null) {
            uri.appendQueryParameter("code_challenge", challenge(codeVerifier))
                    .appendQueryParameter("code_challenge_method", "S256");
        }
        return uri.build();
    }

    static String random() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
    }

    private static String challenge(String verifier) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes());
            return Base64.encodeToString(hash, Base64.NO_WRAP | Base64.NO_PADDING | Base64.URL_SAFE);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private final AuthorizationServiceConfiguration configuration;
        private final String clientId;
        private final String responseType;
        private final Uri redirectUri;
        private String scope;
        private String state = random();
        /**
         * Two 16-byte values give 22 + 22 = 44 characters, inside the 43 to 128 that PKCE allows;
         * AppAuth draws 64 random bytes by default.
         */
        private String codeVerifier = random() + random();

        public Builder(AuthorizationServiceConfiguration configuration, String clientId, String responseType, Uri redirectUri) {
            this.configuration = configuration;
            this.clientId = clientId;
            this.responseType = responseType;
            this.redirectUri = redirectUri;
        }

        public Builder setScope(String scope) {
            this.scope = scope;
            return this;
        }

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        /** Null sends the request without PKCE. */
        public Builder setCodeVerifier(String codeVerifier) {
            // No length check here; AppAuth's setCodeVerifier throws for a verifier outside 43 to
            // 128 characters.
            this.codeVerifier = codeVerifier;
            return this;
        }

        public AuthorizationRequest build() {
            return new AuthorizationRequest(this);
        }
    }
}
