/*
 * Works on an existing medicine in MedicationDetailsActivity. details seeds one Metformin remedy
 * whose alarm window is 8 * 3600 = 28800 seconds, logs in and opens it. Each test then acts on the
 * screen and re-reads the single stored remedy or its notes from the server. The tests cover stop
 * and continue through suspend_timestamp, adding and editing notes, deleting through the options
 * menu, and setting an end date with the date picker.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.medicines.details.MedicationDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2400dp")
class ManageMedicineTest {

    /** A user with a medicine that has a daily reminder opens it from the medicines tab. */
    private fun details(email: String): AppRun {
        AppRun.account(email)
        MedicineRun.addRemedy(email, "Metformin", alarmWindow = 8 * 3600L)
        val run = AppRun.logIn(email)
        run.tab(R.id.action_medicines).clickText("Metformin").await(MedicationDetailsActivity::class.java)
        // "1 Tablet, 1 Time, Daily" summarises the seeded daily schedule. "Set end date" shows
        // only while no end date is stored, as setEndDate checks.
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("1 Tablet, 1 Time, Daily", "Stop", "Set end date")))
        return run
    }

    /**
     * single() throws unless exactly one remedy is stored.
     */
    private fun stored(email: String) = MedicineRun.remedies(email).single()

    @Test
    fun suspendActivateAndNote() {
        val email = "ann.manage1@example.com"
        val run = details(email)
        // Stop needs confirming. It is stored as a suspend_timestamp, and the button then reads
        // Continue.
        run.clickText("Stop").clickAny("Confirm")
        assertTrue(stored(email).has("suspend_timestamp"))
        assertTrue(run.texts().toString(), "Continue" in run.texts())
        run.clickText("Continue")
        // Continue removes suspend_timestamp entirely instead of leaving it at some value.
        assertFalse(stored(email).has("suspend_timestamp"))
        assertTrue(run.texts().toString(), "Stop" in run.texts() && "Continue" !in run.texts())

        run.clickText("Add note")
        MedicineRun.dialogInput().setText("Makes me sleepy")
        // buttonSaveNote may be a container: when it has no click listener, its first child is
        // clicked instead.
        MedicineRun.inDialog<android.view.View>(R.id.buttonSaveNote).let { b -> (if (b.hasOnClickListeners()) b else (b as android.view.ViewGroup).getChildAt(0)).performClick() }
        run.settle()
        val a = MedicineRun.auth(email)
        // Notes are read from the remedy's own notes endpoint, and single() expects exactly the
        // one note just saved.
        val notes = AppRun.call("GET", "users/${a["user_id"].asString}/remedies/${stored(email)["remedy_id"].asString}/notes", a["token"].asString, null)
        assertEquals("Makes me sleepy", notes.getAsJsonArray("data").single().asJsonObject["note"].asString)
        assertTrue(run.texts().toString(), run.texts().any { it.startsWith("Makes me sleepy") })
    }

    @Test
    fun deleteMedicine() {
        val run = details("ann.manage2@example.com")
        // The remove action sits in the options menu and is clicked through the activity's shadow,
        // then confirmed with Yes.
        shadowOf(run.top).clickMenuItem(R.id.action_remove)
        run.settle().clickAny("Yes")
        assertEquals(emptyList<Any>(), MedicineRun.remedies("ann.manage2@example.com"))
        // With no medicines left, the tab shows "Find medicine".
        assertTrue(run.texts().toString(), "Find medicine" in run.texts())
    }

    @Test
    fun setEndDate() {
        val email = "ann.manage3@example.com"
        val run = details(email)
        run.clickText("Set end date")
        // Both the picked day and the stored end_date are taken in UTC, so they are compared on
        // the same calendar.
        val day = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(10)
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog).run {
            // DatePickerDialog months start at 0, hence monthValue - 1. For example, March is
            // passed as 2.
            updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
            getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        }
        run.settle()
        val end = java.time.Instant.ofEpochSecond(stored(email)["end_date"].asLong).atZone(java.time.ZoneOffset.UTC).toLocalDate()
        assertEquals(day, end)
        assertTrue(run.texts().toString(), "Set end date" !in run.texts())
    }

    @Test
    fun editANote() {
        val email = "ann.manage4@example.com"
        AppRun.account(email)
        val remedy = MedicineRun.addRemedy(email, "Metformin", alarmWindow = 8 * 3600L)
        val a = MedicineRun.auth(email)
        AppRun.call("POST", "users/${a["user_id"].asString}/notes", a["token"].asString,
            """{"remedy_id":"${remedy["remedy_id"].asString}","note":"Makes me sleepy"}""")
        val run = AppRun.logIn(email)
        run.tab(R.id.action_medicines).clickText("Metformin").await(MedicationDetailsActivity::class.java)
        // save opens the note by its current text, replaces that text and taps save the same way
        // suspendActivateAndNote does, then settles.
        fun save(text: String) {
            run.clickText(run.texts().first { it.startsWith("Makes me sleepy") })
            MedicineRun.dialogInput().setText(text)
            MedicineRun.inDialog<android.view.View>(R.id.buttonSaveNote).let { b -> (if (b.hasOnClickListeners()) b else (b as android.view.ViewGroup).getChildAt(0)).performClick() }
            run.settle()
        }
        // stored re-reads the remedy's single note from the server on each call, so it shows what
        // was actually saved.
        fun stored() = AppRun.call("GET", "users/${a["user_id"].asString}/remedies/${remedy["remedy_id"].asString}/notes", a["token"].asString, null)
            .getAsJsonArray("data").single().asJsonObject["note"].asString
        save("")  // an emptied note is not saved
        assertEquals("Makes me sleepy", stored())
        save("Only a little sleepy")
        assertEquals("Only a little sleepy", stored())
        assertTrue(run.texts().toString(), run.texts().any { it.startsWith("Only a little sleepy") })
    }
}
