package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in (see FacebookSdk) for a Graph API request; only the "me" request is made here. It answers
 * with the fields asked for (the "fields" parameter, else id and name) out of the profile that the
 * person shared with the token's session; a field that was not shared is left out, as the Graph
 * leaves out what the app may not read. A token that is no longer the signed-in one gets an error.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? parameters : new Bundle();
    }

    /** Answers on the main thread, as the served SDK delivers its callbacks. */
    public void executeAsync() {
        // executeAsync returns nothing here, while the SDK's returns a GraphRequestAsyncTask. The
        // answer is built on the main thread from the stored profile, and nothing is fetched over
        // the network.
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = execute();
            if (callback != null) callback.onCompleted(response.getJSONObject(), response);
        });
    }

    private GraphResponse execute() {
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (accessToken == null || current == null || !current.getToken().equals(accessToken.getToken())) {
            return new GraphResponse(null, "Error validating access token: the session is invalid");
        }
        String fields = parameters.getString("fields", "id,name");
        JSONObject me = new JSONObject();
        JSONObject profile = current.getProfile();
        try {
            if (current.getUserId() != null) me.put("id", current.getUserId());
            for (String field : fields.split(",")) {
                String name = field.trim();
                if (profile.has(name)) me.put(name, profile.get(name));
            }
        } catch (JSONException e) {
            return new GraphResponse(null, e.getMessage());
        }
        return new GraphResponse(me, null);
    }
}
