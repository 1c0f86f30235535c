/*
 * Drives the reminder screens end to end. Each test creates an account and a medicine through the
 * API, signs in, taps through the screens, then reads the user's medicines back from the API to
 * check the stored schedule. With Robolectric's paused looper, posted work runs only when the main
 * looper is idled. The tall screen qualifier lets more of each long screen be laid out at once.
 * Times are seconds after midnight, so 8 * 3600 is 08:00 AM and 60 is 12:01 AM.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.home.adherences.RemindersMedicinesActivity
import com.jalrerel.ui.screens.medicines.details.reminders.AlarmSummaryActivity
import com.jalrerel.ui.screens.medicines.details.reminders.MedicineReminderFrequencyActivity
import com.jalrerel.ui.screens.medicines.details.reminders.MedicineRemindersActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2400dp")
class RemindersTest {

    @Test
    fun setADailyReminderFromHome() {
        AppRun.account("ann.rem1@example.com")
        // With no alarm window the medicine has no schedule, and the test expects that to offer
        // Setup alarm on home.
        MedicineRun.addRemedy("ann.rem1@example.com", "Metformin")
        val run = AppRun.logIn("ann.rem1@example.com")
        run.clickText("Setup alarm").await(RemindersMedicinesActivity::class.java)
        run.clickText("Metformin").await(MedicineRemindersActivity::class.java)
        run.clickText("Select").await(MedicineReminderFrequencyActivity::class.java)
        run.click(R.id.buttonDaily).click(R.id.buttonDone).await(MedicineRemindersActivity::class.java)
        run.clickText("Add time")
        // The message is the list of screen texts, so a failure shows what was there instead.
        assertTrue(run.texts().toString(), "08:00 AM" in run.texts())
        run.click(R.id.buttonPrimary).await(AlarmSummaryActivity::class.java)
        assertTrue(run.texts().containsAll(listOf("Daily", "08:00 AM", "1 Tablet")))
        run.click(R.id.buttonPrimary).await(com.jalrerel.ui.screens.MainActivity::class.java)
        // single() fails unless there is exactly one medicine with exactly one schedule entry.
        val schedule = MedicineRun.remedies("ann.rem1@example.com").single().getAsJsonArray("schedule").single().asJsonObject
        // Daily is stored as day_iterator 1, and the default 08:00 AM as 28,800 seconds.
        assertEquals(1, schedule["day_iterator"].asInt)
        assertEquals(8 * 3600, schedule["alarm_window"].asInt)
    }

    @Test
    fun remindersAndReminderSettingsLists() {
        AppRun.account("ann.rem2@example.com")
        // 60 seconds after midnight, which the lists show as 12:01 AM.
        MedicineRun.addRemedy("ann.rem2@example.com", "Metformin", alarmWindow = 60)
        val run = AppRun.logIn("ann.rem2@example.com")
        run.clickText("See all").await(com.jalrerel.ui.screens.home.adherences.RemindersActivity::class.java)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Today", "12:01 AM", "Metformin", "1 Tablet", "Take")))
        run.clickText("Alarm settings").await(com.jalrerel.ui.screens.home.adherences.RemindersSettingsMedicinesActivity::class.java)
        run.clickText("Metformin").await(com.jalrerel.ui.screens.home.adherences.AlarmDetailsActivity::class.java)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Daily", "12:01 AM", "Stop alarm", "Edit alarm")))
        // editing: a second time of day
        run.clickText("Edit alarm").await(MedicineRemindersActivity::class.java)
        run.clickText("Add time")
        run.click(R.id.buttonPrimary).await(AlarmSummaryActivity::class.java)
        // The test expects the two times 08:00 AM and 08:00 PM, not the earlier 12:01 AM.
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("08:00 AM", "08:00 PM")))
        run.click(R.id.buttonPrimary).await(com.jalrerel.ui.screens.home.adherences.AlarmDetailsActivity::class.java)
        val stored = MedicineRun.remedies("ann.rem2@example.com").single()
        assertEquals("1 Tablet, 2 Times, Daily", stored["instruction"].asString)
        // Twice a day: 8 * 3600 = 28,800 and 20 * 3600 = 72,000, in that order.
        assertEquals(listOf(8 * 3600, 20 * 3600), stored.getAsJsonArray("schedule").map { it.asJsonObject["alarm_window"].asInt })
    }
}
