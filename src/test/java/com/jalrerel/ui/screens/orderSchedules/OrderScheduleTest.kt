/*
 * Tests the repeat-order schedule screens against the API. placedOrder sets up an account with two
 * medicines and an order for only the first. openSchedule adds a 28-day schedule for that order
 * through the API and opens its details. Each test then acts in the app and checks the schedule as
 * schedules() reads it back. Each test uses its own email, so one test's data does not show in
 * another.
 */
package com.jalrerel.ui.screens.orderSchedules

import android.view.View
import android.widget.TextView
import com.jalrerel.AppRun
import com.jalrerel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OrderScheduleTest {

    /** An account with a repeat order placed at its pharmacy (the orders part's job), set up through the stand-in: token, remedy id, order id. */
    private fun placedOrder(email: String): Triple<String, String, String> {
        // account() returns the new user's token and user id.
        val auth = AppRun.account(email)
        val token = auth.get("token").asString
        val userId = auth.get("user_id").asString
        val remedy = AppRun.call("POST", "users/$userId/remedies", token, """{"medicine_name":"Amlodipine","medicine_id":"md-amlodipine-5"}""")
            .getAsJsonArray("data")[0].asJsonObject.get("remedy_id").asString
        // The second medicine is left out of the order, so it is still there to add when a
        // schedule's medicines are edited.
        AppRun.call("POST", "users/$userId/remedies", token, """{"medicine_name":"Metformin","medicine_id":"md-metformin-500"}""")
        val order = AppRun.call("POST", "orders", token, """{"pharmacy_id":"ph-riverside","repeat":{"medicines":[{"remedy_id":"$remedy"}]}}""")
            .getAsJsonArray("data")[0].asJsonObject.get("_id").asString
        return Triple(token, remedy, order)
    }

    /**
     * The data array of the user's schedules; the tests make at most one, so they read index 0.
     */
    private fun schedules(token: String) = AppRun.call("GET", "order-schedule", token, null).getAsJsonArray("data")

    @Test
    fun setUpAfterAnOrder() {
        val email = "ann.orders2a@example.com"
        val (token, _, orderId) = placedOrder(email)
        val run = AppRun.logIn(email)
        run.tab(R.id.action_order_schedules)
        run.clickText("Set up order schedule").await(PatientOrdersActivity::class.java)
        run.clickText("Riverside Pharmacy").await(OrderScheduleSetUpExistingOrderActivity::class.java)
        run.clickText("Every 8 weeks").clickText("Confirm").await(OrderScheduleConfirmationActivity::class.java)
        val schedule = schedules(token)[0].asJsonObject
        // Every 8 weeks is stored as 8 * 7 = 56 days, and the schedule keeps the order it was set
        // up from.
        assertEquals(56, schedule.get("cycle_length").asInt)
        assertEquals(orderId, schedule.getAsJsonObject("last_order").get("_id").asString)
        assertEquals("order_history", schedule.get("creation_method").asString)
        assertTrue(run.texts().toString(), run.texts().any { it.startsWith("Next order on ") })
        run.clickText("Done").await(com.jalrerel.ui.screens.MainActivity::class.java)
        // Home shows the new schedule's cycle length, 56.
        assertTrue(run.texts().toString(), "56" in run.texts())
    }

    /** A signed-in patient whose order schedule (every 28 days, from a placed order) is open on its details screen. */
    private fun openSchedule(email: String): Pair<AppRun, String> {
        val (token, remedy, orderId) = placedOrder(email)
        // Creates the schedule directly with only the ordered medicine, so the app starts on an
        // existing 28-day schedule.
        AppRun.call("POST", "order-schedule", token, """{"order_id":"$orderId","cycle_length":28,"remedies":[{"id":"$remedy"}]}""")
        val run = AppRun.logIn(email)
        run.tab(R.id.action_order_schedules)
        run.clickText("View details").await(OrderScheduleDetailsActivity::class.java)
        return run to token
    }

    @Test
    fun detailsAndDate() {
        val (run, token) = openSchedule("ann.orders2b@example.com")
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Amlodipine", "Riverside Pharmacy", "This order will be renewed every 28 days")))
        run.clickText("Change date").await(OrderScheduleDetailsDateActivity::class.java)
        run.clickText("Every 8 weeks").clickText("Confirm").await(OrderScheduleDetailsActivity::class.java)
        // Changing from 28 days to every 8 weeks stores 56, and the details text follows.
        assertEquals(56, schedules(token)[0].asJsonObject.get("cycle_length").asInt)
        assertTrue(run.texts().toString(), "This order will be renewed every 56 days" in run.texts())
    }

    @Test
    fun suspendAndResume() {
        val (run, token) = openSchedule("ann.orders2c@example.com")
        // The same menu item both pauses and resumes, each time behind a Yes/No question.
        run.menu(R.id.action_pause_resume)
        // a No leaves it running
        run.clickAny("No")
        assertEquals("active", schedules(token)[0].asJsonObject.get("state").asString)
        run.menu(R.id.action_pause_resume).clickAny("Yes")
        assertEquals("suspended", schedules(token)[0].asJsonObject.get("state").asString)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Paused", "Resume")))
        // A second Yes on the paused schedule sets it back to active.
        run.menu(R.id.action_pause_resume).clickAny("Yes")
        assertEquals("active", schedules(token)[0].asJsonObject.get("state").asString)
    }

    @Test
    fun editItsMedicines() {
        val (run, token) = openSchedule("ann.orders2d@example.com")
        // the medicines' card (with its Edit) comes after the schedule's other cards have loaded; the
        // pharmacy card has an Edit too, so the tap goes to the medicines card's own
        run.settle(10) { "Amlodipine" in run.texts() }
        val edit = run.view<View>(R.id.medicinePriceCard).findViewById<TextView>(R.id.viewItemPrice)
        // Checks that the view found inside the card is the Edit one before tapping it.
        assertEquals("Edit", edit.text.toString())
        edit.performClick()
        // The click only queues the next screen; settle runs that work before await checks for it.
        run.settle().await(PatientMedicinesActivity::class.java)
        // the schedule's medicine is named once on its card, and the count of those selected shows
        assertEquals(1, run.texts().count { it == "Amlodipine" })
        assertTrue(run.texts().toString(), "1 selected" in run.texts())
        // the schedule's medicine comes selected; the patient adds another
        run.clickInList("Metformin").clickText("Update").await(OrderScheduleDetailsActivity::class.java)
        // The test does not rely on the order the API returns remedies in, so the names are sorted
        // before comparing.
        val names = schedules(token)[0].asJsonObject.getAsJsonArray("remedies").map { it.asJsonObject.get("medicine_name").asString }
        assertEquals(listOf("Amlodipine", "Metformin"), names.sorted())
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Amlodipine", "Metformin")))
    }

    @Test
    fun cancelIt() {
        val (run, token) = openSchedule("ann.orders2e@example.com")
        // No keeps it; Yes cancels it and closes the details
        run.menu(R.id.action_cancel).clickAny("No")
        assertEquals(1, schedules(token).size())
        run.menu(R.id.action_cancel).clickAny("Yes").await(com.jalrerel.ui.screens.MainActivity::class.java)
        assertEquals(0, schedules(token).size())
        // Going to another tab and back makes the schedules tab show its list again, now with its
        // empty-list text.
        run.tab(R.id.action_schedules).tab(R.id.action_order_schedules)
        assertTrue(run.texts().toString(), "You have no order schedules. Set one up from an order you have placed." in run.texts())
    }

    /** A patient whose orders the pharmacy manages sees that on the schedule's details, and its "View details" explains it. */
    @Test
    fun managedScheduleExplainsItsHelp() {
        val email = "ann.ordershelp6@example.com"
        val (token, remedy, orderId) = placedOrder(email)
        // placedOrder returns no user id, so it is read from the order.
        val userId = AppRun.call("GET", "orders/$orderId", token, null).getAsJsonObject("data").get("user_id").asString
        // the pharmacy manages this patient's orders
        AppRun.call("PUT", "users/$userId", token, """{"managed_patient":true}""")
        // The user is marked as managed before the schedule exists and before sign-in, so the
        // details load already sees it.
        AppRun.call("POST", "order-schedule", token, """{"order_id":"$orderId","cycle_length":28,"remedies":[{"id":"$remedy"}]}""")
        val run = AppRun.logIn(email)
        run.tab(R.id.action_order_schedules)
        run.clickText("View details").await(OrderScheduleDetailsActivity::class.java)
        // Waits until the managed card shows before tapping its button.
        run.settle(10) { "Your orders are managed by Riverside Pharmacy" in run.texts() }
        // the card's own button (its text, "View details", is on the schedules list too)
        run.view<View>(R.id.viewManagedOrder).findViewById<View>(R.id.cardButton).performClick()
        run.settle().await(ManagedOrderHelpActivity::class.java)
        assertTrue(run.texts().toString(), "Orders managed by your pharmacy" in run.texts())
    }
}
