/*
 * Turns the end-of-day reminder on and then off in notification settings. It checks that the time
 * row appears and disappears, that the default time shows in 12-hour or 24-hour form, and that an
 * alarm gets scheduled on the AlarmManager shadow.
 */
package com.jalrerel.ui.screens.me.notification

import android.app.AlarmManager
import android.content.Context
import android.view.View
import com.jalrerel.AppRun
import com.jalrerel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EndOfDayReminderTest {

    @Test
    fun endOfDayReminderShowsItsTimeAndSetsAnAlarmUntilTurnedOff() {
        val run = AppRun.signedIn("ann.notif2@example.com")
        run.tab(R.id.action_me)
        run.clickInList("Notifications").await(NotificationSettingsActivity::class.java)
        // off at first: no time row
        assertEquals(View.GONE, run.view<View>(R.id.layoutSetAlarm).visibility)
        run.click(R.id.switchAdherenceAlarm)
        // The run is settled three times here before the row and the alarm are checked.
        run.settle(3)
        assertEquals(View.VISIBLE, run.view<View>(R.id.layoutSetAlarm).visibility)
        // The time may read 9:30 or 21:30 depending on the clock format, so either form passes.
        assertTrue(run.texts().toString(), run.texts().any { it.contains("9:30") || it.contains("21:30") })
        val alarms = RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // nextScheduledAlarm is non-null once any alarm is set. Its time is not checked.
        assertNotNull(shadowOf(alarms).nextScheduledAlarm)
        // off again: the row goes
        run.click(R.id.switchAdherenceAlarm)
        assertEquals(View.GONE, run.view<View>(R.id.layoutSetAlarm).visibility)
    }
}
