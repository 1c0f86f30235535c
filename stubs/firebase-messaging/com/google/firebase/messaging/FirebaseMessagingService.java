package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): only the members this app
 * uses. The service that push messages and new registration tokens are handed to; nothing
 * delivers them here but a caller (a test) that builds a {@link RemoteMessage}.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
