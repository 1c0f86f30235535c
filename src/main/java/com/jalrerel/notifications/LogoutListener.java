package com.jalrerel.notifications;

import com.jalrerel.ui.model.ScheduledAlarm;

/**
 * Callback that receives a ScheduledAlarm when logout happens.
 */
public interface LogoutListener {

    void onLogout(ScheduledAlarm scheduledAlarm);

}
