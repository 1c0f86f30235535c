/*
 * Covers adding medicines from search. search signs in, taps the empty Medicines tab's add button
 * and types into the SearchView. Each test then picks a medicine and a strength, adds it, and
 * reads the stored remedies back through MedicineRun. It checks which screen the add screens close
 * onto, the stored name, form, alarm window and repeat cycle, and that a duplicate is refused.
 * Accounts that need earlier data are seeded through API calls before login.
 */
package com.jalrerel.ui.screens.medicines

import androidx.appcompat.widget.SearchView
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.medicines.add.SearchMedicineActivity
import com.jalrerel.ui.screens.medicines.details.MedicationDetailsActivity
import com.jalrerel.ui.screens.medicines.details.reminders.AddMedicineAlarmSummaryActivity
import com.jalrerel.ui.screens.medicines.details.reminders.AddMedicineReminderActivity
import com.jalrerel.ui.screens.medicines.details.reminders.AddMedicineReminderFrequencyActivity
import com.jalrerel.ui.screens.medicines.order.FirstOrderMedicinesActivity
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
class AddMedicineTest {

    private fun search(email: String, text: String): AppRun {
        val run = AppRun.signedIn(email)
        run.tab(R.id.action_medicines)
        run.click(R.id.buttonEmptyAddMedicine).await(SearchMedicineActivity::class.java)
        // setQuery with false fills the box without submitting, so the results come from the typed
        // text alone. The run is settled before it is returned.
        run.view<SearchView>(R.id.medicineSearchView).setQuery(text, false)
        return run.settle()
    }

    @Test
    fun searchPickStrengthAndAdd() {
        val run = search("ann.addmed1@example.com", "Amlo")
        run.clickText("Amlodipine")
        assertTrue(run.texts().containsAll(listOf("5mg", "10mg")))
        run.clickText("5mg")
        // a first medicine: the one step left is to add it, which leads on to the first order
        run.clickFront(R.id.buttonPrimary).await(FirstOrderMedicinesActivity::class.java)
        // the add screens are closed: the first order stands on the Medicines tab
        assertEquals(com.jalrerel.ui.screens.MainActivity::class.java, run.stack[run.stack.size - 2].get().javaClass)
        // The stored name is the bare medicine name, without the picked 5mg strength.
        assertEquals(listOf("Amlodipine"), MedicineRun.remedies("ann.addmed1@example.com").map { it["medicine_name"].asString })
    }

    /** The strength picked for a searched medicine keeps the medicine's form. */
    @Test
    fun aPickedStrengthKeepsTheForm() {
        val run = search("ann.addmed5@example.com", "Amlo")
        run.clickText("Amlodipine").clickText("10mg")
        run.clickFront(R.id.buttonPrimary).await(FirstOrderMedicinesActivity::class.java)
        // A missing medicine_type reads as null through ?., which fails the comparison instead of
        // throwing.
        assertEquals("Tablets", MedicineRun.remedies("ann.addmed5@example.com").single()["medicine_type"]?.asString)
    }

    @Test
    fun addManuallyWhenNotFound() {
        val run = search("ann.addmed2@example.com", "Zentrix")
        assertTrue(run.texts().toString(), "Amlodipine" !in run.texts())
        run.clickText("Can't find your medicine? You can add it manually")
        // Strength and form are typed separately. The primary button is tapped twice before the
        // first order opens, and the stored name joins the three parts: Zentrix, 10mg and Tablets
        // give "Zentrix 10mg Tablets".
        run.type(R.id.medicineStrengthEditText, "10mg").type(R.id.medicineFormEditText, "Tablets")
        run.clickFront(R.id.buttonPrimary)
        run.clickFront(R.id.buttonPrimary).await(FirstOrderMedicinesActivity::class.java)
        assertEquals(listOf("Zentrix 10mg Tablets"), MedicineRun.remedies("ann.addmed2@example.com").map { it["medicine_name"].asString })
    }

    @Test
    fun aMedicineAlreadyListedIsNotAddedTwice() {
        AppRun.account("ann.addmed3@example.com")
        MedicineRun.addRemedy("ann.addmed3@example.com", "Amlodipine")
        val run = AppRun.logIn("ann.addmed3@example.com")
        run.tab(R.id.action_medicines)
        run.clickText("Add medicine").await(SearchMedicineActivity::class.java)
        run.view<SearchView>(R.id.medicineSearchView).setQuery("Amlo", false)
        run.settle().clickText("Amlodipine")
        run.clickText("5mg")
        // Picking a strength for a medicine that is already listed shows the medicine_exists
        // message, and the remedy count stays at 1.
        assertTrue(run.texts().toString(), run.top.getString(R.string.medicine_exists) in run.texts())
        assertEquals(1, MedicineRun.remedies("ann.addmed3@example.com").size)
    }

    /** A patient who already orders adds a medicine with a daily alarm: it is added once, and the add screens close. */
    @Test
    fun addAMedicineWithADailyAlarm() {
        val email = "ann.addmed7@example.com"
        val (userId, token) = com.jalrerel.ui.screens.orders.OrderSteps.patient(email, "Amlodipine" to "md-amlodipine-5")
        // placedOrder gives the patient an existing order, so this add flow ends on MainActivity
        // instead of the first order screen.
        com.jalrerel.ui.screens.orders.OrderSteps.placedOrder(userId, token)
        val run = AppRun.logIn(email)
        run.tab(R.id.action_medicines).clickText("Add medicine").await(SearchMedicineActivity::class.java)
        run.view<SearchView>(R.id.medicineSearchView).setQuery("Metf", false)
        run.settle().clickText("Metformin").clickText("500mg")
        run.clickText("Set up alarm").await(AddMedicineReminderFrequencyActivity::class.java)
        run.click(R.id.buttonDaily).click(R.id.buttonDone).await(AddMedicineReminderActivity::class.java)
        run.clickText("Add time")
        run.click(R.id.buttonPrimary).await(AddMedicineAlarmSummaryActivity::class.java)
        run.click(R.id.buttonPrimary).await(com.jalrerel.ui.screens.MainActivity::class.java)
        // single with a predicate picks Metformin out of the patient's two remedies, and fails if
        // Metformin was stored twice.
        val added = MedicineRun.remedies(email).single { it["medicine_name"].asString == "Metformin" }
        // Add time keeps its default time, stored as 8 * 3600 = 28800 seconds after midnight,
        // which is 8:00 AM.
        assertEquals(8 * 3600, added.getAsJsonArray("schedule").single().asJsonObject["alarm_window"].asInt)
    }

    /** Another medicine added from the first order's list: the add screens close onto that order. */
    @Test
    fun anotherMedicineFromTheFirstOrder() {
        val email = "ann.addmed8@example.com"
        com.jalrerel.ui.screens.orders.OrderSteps.patient(email, "Amlodipine" to "md-amlodipine-5")
        val run = AppRun.logIn(email)
        // The lambda gives settle the condition that Amlodipine is on screen before the order tab
        // is opened.
        run.tab(R.id.action_medicines).settle(10) { "Amlodipine" in run.texts() }
        run.tab(R.id.action_order_schedules).clickText("Place order").await(FirstOrderMedicinesActivity::class.java)
        run.clickText("Add another medication").await(SearchMedicineActivity::class.java)
        run.view<SearchView>(R.id.medicineSearchView).setQuery("Metf", false)
        run.settle().clickText("Metformin").clickText("500mg")
        run.clickFront(R.id.buttonPrimary).await(FirstOrderMedicinesActivity::class.java)
        // Here too MainActivity sits directly below the first order, so the add screens opened
        // from its list were closed rather than stacked on it.
        assertEquals(com.jalrerel.ui.screens.MainActivity::class.java, run.stack[run.stack.size - 2].get().javaClass)
        // The names are compared as a set, so the order in which the remedies come back does not
        // matter.
        assertEquals(setOf("Amlodipine", "Metformin"), MedicineRun.remedies(email).map { it["medicine_name"].asString }.toSet())
    }

    /**
     * The add flow skips the type and cycle steps (it adds every medicine as a 28-day repeat); the cycle is
     * chosen on the medicine's details, which refuse it for a medicine with no end date.
     */
    @Test
    fun repeatCycleIsChosenOnTheMedicinesDetails() {
        val email = "ann.addmed4@example.com"
        AppRun.account(email)
        MedicineRun.addRemedy(email, "Metformin")
        val a = MedicineRun.auth(email)
        // end is 20 days from now in epoch seconds. It is posted as Amlodipine's end_date and
        // expected back later as its reorder_timestamp.
        val end = java.time.Instant.now().plus(java.time.Duration.ofDays(20)).epochSecond
        AppRun.call("POST", "users/${a["user_id"].asString}/remedies", a["token"].asString,
            """{"medicine_name":"Amlodipine","medicine_type":"Tablets","dose_discrete":"Tablets","end_date":$end}""")
        val run = AppRun.logIn(email)
        run.tab(R.id.action_medicines).clickText("Metformin").await(MedicationDetailsActivity::class.java)
        run.clickText("One-off medicine")
        assertTrue(run.texts().toString(), "Medicine ended" in run.texts())
        run.clickAny("OK")
        // A missing repeat_cycle is mapped to 0 by the elvis, so after the refusal both remedies
        // read [0, 0].
        assertEquals(listOf(0, 0), MedicineRun.remedies(email).map { it["repeat_cycle"]?.asInt ?: 0 })
        run.top.onBackPressed()
        run.settle().clickText("Amlodipine").await(MedicationDetailsActivity::class.java)
        // Amlodipine has an end date, so its cycle dialog accepts 56 days. The remedy then stores
        // repeat_cycle 56 and a reorder_timestamp equal to the end posted above.
        run.clickText("One-off medicine").clickAny("56 day cycle").clickAny("Set cycle")
        val stored = MedicineRun.remedies(email).single { it["medicine_name"].asString == "Amlodipine" }
        assertEquals(56, stored["repeat_cycle"].asInt)
        assertEquals(end, stored["reorder_timestamp"].asLong)
    }
}
