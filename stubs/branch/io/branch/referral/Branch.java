package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Branch attribution SDK (io.branch.referral): only the members this app uses.
 * The served library cannot run here (it needs its servers and vendor install-referrer clients),
 * so this one resolves links on the device: a session started with a link hands the callback the
 * link's query parameters, with "~referring_link", "+clicked_branch_link" and "+click_timestamp";
 * a session without a link hands {"+clicked_branch_link": false}.
 */
public class Branch {

    static final String TAG = "BranchSDK";
    private static Branch instance;
    static boolean loggingEnabled;

    private final String branchKey;

    private Branch(String branchKey) {
        // The key is kept but never checked or sent; the Branch SDK uses it to reach its servers.
        this.branchKey = branchKey;
    }

    public static synchronized Branch getAutoInstance(Context context, String branchKey) {
        if (instance == null) {
            instance = new Branch(branchKey);
        }
        return instance;
    }

    public static void enableLogging() {
        loggingEnabled = true;
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    /** Receives the session's link parameters, or an error. */
    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static class InitSessionBuilder {

        private final Activity activity;
        private BranchReferralInitListener callback;
        private Uri data;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        public void init() {
            start();
        }

        /** Starts a new session for a link that reached an activity already running. */
        public void reInit() {
            start();
        }

        private void start() {
            final BranchReferralInitListener listener = callback;
            if (instance == null) {
                deliver(listener, null, new BranchError("Branch instance is not created. Call getAutoInstance first.",
                        BranchError.ERR_BRANCH_NOT_INSTANTIATED));
                return;
            }
            Uri link = data != null ? data : activity != null && activity.getIntent() != null ? activity.getIntent().getData() : null;
            try {
                deliver(listener, referringParams(link), null);
            } catch (JSONException e) {
                deliver(listener, null, new BranchError(e.getMessage(), BranchError.ERR_BRANCH_INIT_FAILED));
            }
        }

        private static JSONObject referringParams(Uri link) throws JSONException {
            JSONObject params = new JSONObject();
            if (link == null || link.isOpaque()) {
                params.put("+clicked_branch_link", false);
                return params;
            }
            // Parameters come only from the link's own query; Branch returns the data stored for
            // the link on its servers.
            for (String name : link.getQueryParameterNames()) {
                params.put(name, link.getQueryParameter(name));
            }
            params.put("~referring_link", link.toString());
            params.put("+clicked_branch_link", true);
            params.put("+click_timestamp", System.currentTimeMillis() / 1000);
            return params;
        }

        private static void deliver(final BranchReferralInitListener listener, final JSONObject params, final BranchError error) {
            if (loggingEnabled) {
                Log.d(TAG, "session params " + params + (error != null ? " error " + error : ""));
            }
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onInitFinished(params, error));
            }
        }
    }
}
