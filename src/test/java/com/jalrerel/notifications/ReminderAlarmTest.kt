/*
 * Follows a medicine reminder from server data to a recorded dose. A remedy with a daily schedule
 * is posted through the API, and the app's sync after logIn sets an AlarmManager alarm for it. The
 * test fires that alarm's saved intent into AlarmReceiver by hand, sends the Take action of the
 * notification that gets posted, and runs NotificationIntentService with the intent it was started
 * with. Adherences are then read back from the API.
 */
package com.jalrerel.notifications

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import com.jalrerel.AlarmReceiver
import com.jalrerel.AppRun
import com.jalrerel.NotificationIntentService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.time.ZoneId
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ReminderAlarmTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun reminderAlarmPostsItsNotificationAndTakeRecordsTheDose() {
        // a medicine with a daily reminder two hours from now, added on another device
        val auth = AppRun.account("ann.alarm1@example.com")
        val token = auth.get("token").asString
        val userId = auth.get("user_id").asString
        // This is the second of the London day two hours ahead, wrapped at midnight; for example,
        // 23:00 is 82800, plus 7200 gives 90000, which becomes 3600, or 01:00.
        val window = (ZonedDateTime.now(ZoneId.of("Europe/London")).toLocalTime().toSecondOfDay() + 7200) % 86400
        AppRun.call("POST", "users/$userId/remedies", token,
            """{"medicine_name":"Amlodipine 5mg tablets","schedule":[{"alarm_window":$window,"day_iterator":1,"dose_max":1}]}""")
        val run = AppRun.logIn("ann.alarm1@example.com")

        // the app's sync sets the reminder's alarm; the system fires it into AlarmReceiver
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // The reminder is the alarm whose saved intent carries a BaseNotification extra holding
        // the alarm type; orEmpty makes alarms without that extra simply not match.
        val reminder = { alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent }
            .firstOrNull { it.getStringExtra("BaseNotification").orEmpty().contains("\"type\":\"alarm\"") } }
        run.settle(15) { reminder() != null }
        // the sync stores the medicine and its doses from two answers; a dose stored before its medicine gets
        // no alarm until the doses are read again, at the app's next start
        if (reminder() == null) run.close().start().settle(15) { reminder() != null }
        // The alarm's time is never waited for; the receiver gets the saved intent directly.
        AlarmReceiver().onReceive(app, reminder()!!)
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        run.settle(5) { notifications.allNotifications.isNotEmpty() }
        val posted = notifications.allNotifications.single()
        assertEquals("Take", posted.actions[0].title.toString())

        // take: the action's intent reaches NotificationIntentService, which records the dose
        posted.actions[0].actionIntent.send()
        // Sending the action's PendingIntent only records a start request, so the test checks it
        // names the service and then runs the service itself.
        val started = shadowOf(app).nextStartedService
        assertEquals(NotificationIntentService::class.java.name, started.component!!.className)
        // the system starts the service, which works the intent on its own thread
        Robolectric.buildService(NotificationIntentService::class.java, started).create().startCommand(0, 1)
        // The query spans two days from now in seconds, which covers a dose recorded now.
        val now = System.currentTimeMillis() / 1000
        val taken = { AppRun.call("GET", "users/$userId/adherences?start=$now&end=${now + 2 * 86400}", token, null)
            .getAsJsonArray("data").any { it.asJsonObject.get("action").asString == "take" } }
        run.settle(6) { taken() }
        assertTrue(taken())
        // Taking the dose also clears its notification.
        assertEquals(0, notifications.allNotifications.size)
    }
}
