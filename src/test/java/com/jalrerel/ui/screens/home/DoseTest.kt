/*
 * Checks the due-dose card on the home screen. dueDose seeds one Metformin medicine with an
 * alarmWindow of 60 seconds after midnight, which is shown as 12:01 AM, then logs in. Each test
 * acts on the card and reads the dose back through MedicineRun.adherences.
 */
package com.jalrerel.ui.screens.home

import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.medicines.MedicineRun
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
class DoseTest {

    /** A user whose medicine had a dose due at 00:01 today, signed in: the dose waits on the home screen. */
    private fun dueDose(email: String): AppRun {
        AppRun.account(email)
        MedicineRun.addRemedy(email, "Metformin", alarmWindow = 60)
        val run = AppRun.logIn(email)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("12:01 AM", "Metformin", "1 Tablet", "Take", "Skip")))
        return run
    }

    /**
     * single() throws on zero or several adherences, so every step in a test must update the one
     * record rather than add another.
     */
    private fun action(email: String) = MedicineRun.adherences(email).single()["action"].asString

    @Test
    fun takeTodaysDoseFromHome() {
        val run = dueDose("ann.dose1@example.com")
        run.click(R.id.buttonTake)
        assertEquals("take", action("ann.dose1@example.com"))
    }

    @Test
    fun skipDelayAndNote() {
        val run = dueDose("ann.dose2@example.com")
        run.click(R.id.imageViewOptions).clickAny("Delay")
        // Delay is stored as the action "delay". The note and skip that follow change the same
        // adherence, as each single() read shows.
        assertEquals("delay", action("ann.dose2@example.com"))
        run.click(R.id.imageViewOptions).clickAny("Add note")
        MedicineRun.dialogInput().setText("Took it late, after lunch")
        run.clickAny("OK")
        assertEquals("Took it late, after lunch", MedicineRun.adherences("ann.dose2@example.com").single()["note"].asString)
        assertTrue(run.texts().toString(), "Took it late, after lunch" in run.texts())
        // Skip asks for confirmation, hence the second Skip tap in the dialog.
        run.click(R.id.buttonSkip).clickAny("Skip")
        assertEquals("skip", action("ann.dose2@example.com"))
    }

    @Test
    fun skippedDoseReason() {
        val email = "ann.dose3@example.com"
        val run = dueDose(email)
        // the user asks to be asked why, in Me > Notifications
        run.tab(R.id.action_me).clickText(run.top.getString(R.string.notifications))
        // switchMedicineSkip turns on the reason question. Going back and then settling returns to
        // the schedules tab, so the next skip opens MissedReasonActivity.
        run.click(R.id.switchMedicineSkip)
        run.top.onBackPressed()
        run.settle().tab(R.id.action_schedules)
        run.click(R.id.buttonSkip).clickAny("Skip").await(com.jalrerel.ui.screens.home.adherences.MissedReasonActivity::class.java)
        run.clickText("I ran out of medicine")
        // The chosen reason is saved as the adherence note, next to the skip action.
        run.click(R.id.buttonPrimary).await(com.jalrerel.ui.screens.MainActivity::class.java)
        val dose = MedicineRun.adherences(email).single()
        assertEquals("skip", dose["action"].asString)
        assertEquals("I ran out of medicine", dose["note"].asString)
    }
}
