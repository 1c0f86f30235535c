package net.openid.appauth;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in (see AuthorizationService): the endpoints of an OpenID provider, read from its discovery
 * document. fetchFromUrl reads the document at the given address on a background thread and answers
 * on the main thread; the served library reads https addresses only, this one whatever the app's
 * setting names (here the NHS login stand-in of stubs/api).
 */
public class AuthorizationServiceConfiguration {

    public interface RetrieveConfigurationCallback {
        void onFetchConfigurationCompleted(AuthorizationServiceConfiguration serviceConfiguration,
                                           AuthorizationException ex);
    }

    public final Uri authorizationEndpoint;
    public final Uri tokenEndpoint;
    /**
     * A plain JSONObject here; in AppAuth this field is an AuthorizationServiceDiscovery, which
     * rejects a document that lacks required fields. Here only a missing authorization_endpoint or
     * token_endpoint fails, as json_error.
     */
    public final JSONObject discoveryDoc;

    public AuthorizationServiceConfiguration(Uri authorizationEndpoint, Uri tokenEndpoint, JSONObject discoveryDoc) {
        this.authorizationEndpoint = authorizationEndpoint;
        this.tokenEndpoint = tokenEndpoint;
        this.discoveryDoc = discoveryDoc;
    }

    public static void fetchFromUrl(Uri discoveryUri, RetrieveConfigurationCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            AuthorizationServiceConfiguration configuration = null;
            AuthorizationException failure = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(discoveryUri.toString()).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(10000);
                if (connection.getResponseCode() >= 400) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                String text;
                try (InputStream in = connection.getInputStream()) {
                    text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                JSONObject doc = new JSONObject(text);
                configuration = new AuthorizationServiceConfiguration(
                        Uri.parse(doc.getString("authorization_endpoint")),
                        Uri.parse(doc.getString("token_endpoint")), doc);
            } catch (IOException e) {
                failure = new AuthorizationException(AuthorizationException.TYPE_GENERAL_ERROR,
                        "network_error", "Network error", e);
            } catch (JSONException e) {
                failure = new AuthorizationException(AuthorizationException.TYPE_GENERAL_ERROR,
                        "json_error", "JSON deserialization error", e);
            }
            AuthorizationServiceConfiguration result = configuration;
            AuthorizationException error = failure;
            main.post(() -> callback.onFetchConfigurationCompleted(result, error));
        }, "appauth-discovery").start();
    }
}
