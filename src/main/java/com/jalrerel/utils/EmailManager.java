/*
 * Sends a plain-text email in the background through the BackgroundMail library. The two- and
 * three-argument sendEmail overloads fill in the stored context and a fixed recipient, then hand
 * off to the four-argument version, which builds and sends the message. The result is reported
 * only as debug log lines under the EmailManager tag, so callers get no success or failure signal.
 */
package com.jalrerel.utils;

import android.content.Context;
import android.util.Log;

import com.creativityapps.gmailbackgroundlibrary.BackgroundMail;

public class EmailManager {
    Context context;

    public EmailManager(Context context) {
        this.context = context;
    }

    public static void log(String s) {
        Log.d("EmailManager", s);
    }

    public void sendEmail(String subject, String body) {
        sendEmail(context, subject, body);
    }

    /**
     * Exceptions thrown while building or starting the send are caught here and only logged.
     * Failures reported later through the library's fail callback are logged by the callbacks
     * below.
     */
    public void sendEmail(Context context, String subject, String body) {
        try {
            if (Utils.isDebug())
                sendEmail(context, subject, body, "reports@mail.example");
            else
                sendEmail(context, subject, body, "reports@mail.example");
        } catch (Exception e) {
            log("Exception occurred while sending email");
        }
    }

    /**
     * Sending is asynchronous, so this returns before the mail is delivered. The success and
     * failure callbacks only write log lines.
     */
    public void sendEmail(Context context, final String subject, String body, final String tos) {
        BackgroundMail.newBuilder(context)
                .withUsername("sender@mail.example")
                .withProcessVisibility(false)
                .withPassword("YOUR_EMAIL_PASSWORD")
                .withMailto(tos)
                .withType("text/plain")
                .withSubject(subject)
                .withBody(body)
                .withOnSuccessCallback(() -> log("Email sent successfully"))
                .withOnFailCallback(() -> log("Failed to send email"))
                .send();
    }
}
