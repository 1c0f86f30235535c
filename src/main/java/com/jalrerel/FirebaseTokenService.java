/*
 * Forwards each newly issued Firebase messaging token to the auth manager for registration, once
 * onCreate has injected the managers it uses.
 */
package com.jalrerel;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.jalrerel.base.data.DataManager;
import com.jalrerel.base.data.PreferencesManager;
import com.jalrerel.base.ui.BaseApplication;
import com.jalrerel.ui.screens.auth.AuthManager;

import javax.inject.Inject;

public class FirebaseTokenService extends FirebaseMessagingService {

    @Inject AuthManager authManager;
    @Inject DataManager dataManager;
    @Inject PreferencesManager preferencesManager;

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.get(getApplicationContext()).getApplicationComponent().inject(this);
    }

    @Override
    public void onNewToken(String token) {
        // Tokens that are empty or null, or that arrive while no user is stored, are ignored;
        // registration failures only print a stack trace.
        if (!TextUtils.isEmpty(token) && dataManager.getUser() != null) {
            authManager.registerPushToken(token, throwable -> {
                throwable.printStackTrace();
                return null;
            });
        }
    }
}
