/*
 * Reports a tapped notification, given either the launching Intent or an already parsed
 * notification.
 */
package com.jalrerel.data.api.anylytics

import android.content.Intent
import com.jalrerel.notifications.BaseNotification

interface NotificationAnalytics {
    fun trackNotificationClicked(intent: Intent?)
    fun trackNotificationClicked(notification: BaseNotification?)
}
