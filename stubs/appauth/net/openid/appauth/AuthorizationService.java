package net.openid.appauth;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AppAuth (net.openid.appauth), the OpenID Connect client that the NHS login uses, with
 * only the members this app calls. The served library reads the provider's discovery document over
 * https only and runs its own browser and redirect activities; here the NHS login is played by
 * stubs/api (plain http on this machine).
 *
 * getAuthorizationRequestIntent gives the intent that opens the authorization page in the browser
 * (ACTION_VIEW of the page's address); the app starts it for a result. The redirect that the
 * browser then follows comes back as that result's data (the redirect URI with "code" and "state",
 * or "error"), as the served library's redirect activity hands it on. The request is kept until its
 * redirect arrives: a redirect whose state matches no request is refused.
 */
public class AuthorizationService {

    private static final Map<String, AuthorizationRequest> PENDING = new HashMap<>();

    /**
     * The context is ignored and dispose does nothing; AppAuth's service binds a Custom Tabs
     * connection here, and its dispose releases it.
     */
    public AuthorizationService(Context context) {
    }

    public Intent getAuthorizationRequestIntent(AuthorizationRequest request) {
        synchronized (PENDING) {
            PENDING.put(request.state, request);
        }
        return new Intent(Intent.ACTION_VIEW, request.toUri()).addCategory(Intent.CATEGORY_BROWSABLE);
    }

    public void dispose() {
    }

    static AuthorizationRequest pending(String state) {
        if (state == null) return null;
        synchronized (PENDING) {
            return PENDING.get(state);
        }
    }
}
