package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Facebook SDK's core (com.facebook), with only the members this app calls. The
 * served SDK signs in through the Facebook app or site and reads the profile from the Graph API
 * (graph.facebook.com, https only), neither of which is here. This keeps the app id from the
 * manifest and the application context that the signed-in session is kept in.
 */
public final class FacebookSdk {

    static final String APPLICATION_ID_PROPERTY = "com.facebook.sdk.ApplicationId";

    private static volatile Context applicationContext;
    private static volatile String applicationId;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
        try {
            ApplicationInfo info = applicationContext.getPackageManager()
                    .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            Object id = info.metaData != null ? info.metaData.get(APPLICATION_ID_PROPERTY) : null;
            // A missing app id, or a package the manager cannot find, leaves the id null without
            // an error, whereas the SDK's initialization throws a FacebookException when no app id
            // is set.
            applicationId = id != null ? id.toString() : null;
        } catch (PackageManager.NameNotFoundException e) {
            applicationId = null;
        }
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    static Context getApplicationContext() {
        if (applicationContext == null) {
            throw new FacebookException("The SDK has not been initialized, call FacebookSdk.sdkInitialize() first");
        }
        return applicationContext;
    }
}
