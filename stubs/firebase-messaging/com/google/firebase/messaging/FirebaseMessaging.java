/*
 * The token is a fresh random UUID kept only in memory, so it changes with each process and no
 * server has it. The library's token is issued by the Firebase servers and lasts across restarts.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging): only the members this app
 * uses. The served library needs Google Play services and the Firebase servers, which are not here.
 * This process's registration token is made on the device the first time it is asked for.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private String token;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        // The task is already complete when it is returned. The library's task completes only
        // after the servers answer.
        return Tasks.forResult(token);
    }
}
