package com.creativityapps.gmailbackgroundlibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Gmail background mail library (com.creativityapps.gmailbackgroundlibrary), not
 * served by Maven Central: only the members this app uses. A mail server can't be had here, so
 * sending writes the mail to the log and reports the failure callback on the main thread.
 */
public class BackgroundMail {

    public interface OnSuccessCallback {
        void onSuccess();
    }

    public interface OnFailCallback {
        void onFail();
    }

    private final Context context;
    private String username;
    private String password;
    private String mailto;
    private String type = "text/plain";
    private String subject = "";
    private String body = "";
    /**
     * Kept but never read in this stub. In the library, true shows a progress dialog while the
     * mail is being sent.
     */
    private boolean processVisibility = true;
    /**
     * Never called in this stub, because send always ends in the failure callback or in nothing.
     * The library calls it once the mail has gone out.
     */
    private OnSuccessCallback onSuccessCallback;
    private OnFailCallback onFailCallback;

    private BackgroundMail(Context context) {
        this.context = context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void send() {
        if (username == null || password == null || mailto == null) {
            throw new IllegalArgumentException("Username, password and recipient are required");
        }
        Log.d("BackgroundMail", "not sent (no mail server here): " + type + " to " + mailto + ": " + subject + "\n" + body);
        if (onFailCallback != null) {
            new Handler(Looper.getMainLooper()).post(onFailCallback::onFail);
        }
    }

    public static class Builder {

        private final BackgroundMail mail;

        private Builder(Context context) {
            mail = new BackgroundMail(context);
        }

        public Builder withUsername(String username) {
            mail.username = username;
            return this;
        }

        public Builder withPassword(String password) {
            mail.password = password;
            return this;
        }

        public Builder withMailto(String mailto) {
            mail.mailto = mailto;
            return this;
        }

        public Builder withType(String type) {
            mail.type = type;
            return this;
        }

        public Builder withSubject(String subject) {
            mail.subject = subject;
            return this;
        }

        public Builder withBody(String body) {
            mail.body = body;
            return this;
        }

        public Builder withProcessVisibility(boolean processVisibility) {
            mail.processVisibility = processVisibility;
            return this;
        }

        public Builder withOnSuccessCallback(OnSuccessCallback callback) {
            mail.onSuccessCallback = callback;
            return this;
        }

        public Builder withOnFailCallback(OnFailCallback callback) {
            mail.onFailCallback = callback;
            return this;
        }

        public BackgroundMail send() {
            mail.send();
            return mail;
        }
    }
}
