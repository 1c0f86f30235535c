/*
 * Reports notification taps to the extra provider held by BaseAnalytics, parsing an Intent first
 * when needed. Local conversion notifications and other BaseNotification types get different event
 * names, with the notification turned into a bundle as parameters.
 */
package com.jalrerel.data.api.anylytics

import android.content.Intent
import com.jalrerel.extensions.parseNotification
import com.jalrerel.extensions.toBundle
import com.jalrerel.notifications.BaseNotification
import com.jalrerel.notifications.LocalConversionNotification

class NotificationAnalyticsImpl(providers: List<AnalyticsProvider>) : BaseAnalytics(providers),
    NotificationAnalytics {

    override fun trackNotificationClicked(intent: Intent?) {
        // A null Intent passes null on, which the overload below ignores.
        trackNotificationClicked(intent?.parseNotification())
    }

    override fun trackNotificationClicked(notification: BaseNotification?) {
        // The LocalConversionNotification branch must stay first, since as a BaseNotification it
        // would otherwise match the general branch.
        when (notification) {
            is LocalConversionNotification -> trackNative(
                "local_notification_clicked",
                notification
            )

            is BaseNotification -> trackNative("push_notification_clicked", notification)
            else -> {
                /* silently do nothing */
            }
        }
    }

    private fun trackNative(event: String, notification: BaseNotification) {
        // Nothing is sent when the base class holds no such provider.
        healtheraAnalyticsProvider?.track(event, notification.toBundle())
    }
}
