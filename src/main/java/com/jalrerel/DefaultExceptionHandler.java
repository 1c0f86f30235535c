/*
 * On an uncaught exception, schedules SplashActivity to start shortly after. It then logs the
 * crash to Crashlytics with the activity name and the stored user id, finishes the activity and
 * ends the process with status 2.
 */
package com.jalrerel;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrerel.ui.screens.SplashActivity;

public class DefaultExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Activity activity;

    public DefaultExceptionHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The one-shot pending intent with new-task and clear flags starts the app in a fresh
        // task. The alarm must be set before System.exit, since nothing runs after it.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(),
                0, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) activity.getApplicationContext()
                .getSystemService(Context.ALARM_SERVICE);
        if (mgr != null) {
            // Relaunch the app shortly after the process exits
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        }

        FirebaseCrashlytics.getInstance().recordException(ex);
        FirebaseCrashlytics.getInstance().setCustomKey("Activity", activity.getClass().getSimpleName());
        SharedPreferences preferences = activity.getSharedPreferences("healthera_pref", Context.MODE_PRIVATE);
        // Reads the user id from the private preference file; a missing key yields the default
        // argument given here.
        String currentUser = preferences.getString("CurrentUser", "");
        if (currentUser != null) {
            FirebaseCrashlytics.getInstance().setUserId(currentUser);
        }
        activity.finish();
        System.exit(2);
    }
}
