/*
 * Handles a fired alarm broadcast: it first fills its injected notification manager from the
 * application component, then hands the received intent to that manager to process.
 */
package com.jalrerel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrerel.notifications.LocalNotificationManager;

import javax.inject.Inject;

/**
 * This receiver is called whenever, alarm is fired
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Inject
    LocalNotificationManager localNotificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        HealtheraApplication.get(context).getApplicationComponent().inject(this);
        localNotificationManager.handleAlarm(intent);
    }

}
