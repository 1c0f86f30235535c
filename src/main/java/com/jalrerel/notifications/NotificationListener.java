/*
 * Callback pairing a type string with a display decision for notifications.
 */
package com.jalrerel.notifications;

public interface NotificationListener {

    String getType();

    boolean shouldDisplayNotification(BaseNotification baseNotification);
}
