/*
 * Robolectric tests of order delivery: switching a ready collection order to home delivery,
 * choosing a paid delivery time slot, home delivery in a new repeat order, and addresses outside
 * the pharmacy's delivery area. Each test first sets up server state with AppRun.call (a patient,
 * a placed order, a pharmacist status change, addresses or preferences), then drives the screens,
 * then reads the order back from the API to check the delivery option, the postcode and the length
 * of the time slot. A test that turns on a feature flag or changes the pharmacy's payment method
 * puts it back in a finally block. enabled walks the live view tree to judge whether a labelled
 * button would take taps.
 */
package com.jalrerel.ui.screens.orders

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.address.DeliveryAddressesActivity
import com.jalrerel.ui.screens.auth.WelcomeActivity
import com.jalrerel.ui.screens.orders.add.OrderSummaryActivity
import com.jalrerel.ui.screens.orders.add.delivery.DeliveryOptionsActivity
import com.jalrerel.ui.screens.orders.confirmation.OrderPlacedActivity
import com.jalrerel.ui.screens.orders.details.OrderDetailsActivity
import com.jalrerel.ui.screens.orders.paiddelivery.DeliveryTimeSlotActivity
import com.jalrerel.ui.screens.orders.paiddelivery.SelectDeliveryTimeSlotActivity
import com.jalrerel.ui.screens.orders.todelivery.CollectionToDeliveryAddressesActivity
import com.jalrerel.ui.screens.orders.todelivery.SwitchToDeliveryActivity
import com.jalrerel.ui.screens.orders.todelivery.UpdateDeliveryOptionsActivity
import com.jalrerel.ui.screens.orders.todelivery.UpdateDeliveryOrderSummaryActivity
import com.jalrerel.ui.screens.orders.todelivery.UpdateDeliveryTimeSlotActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/**
 * The looper stays paused, so the tests await or settle each screen before reading its texts.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2000dp")
class DeliveryTest {

    /** A patient with a home address whose placed order the pharmacy has made ready for collection: user id, token, order id. */
    private fun readyForCollection(email: String): Triple<String, String, String> {
        // OrderSteps.patient returns a user id and token for a patient with Amlodipine on record.
        val (userId, token) = OrderSteps.patient(email, "Amlodipine" to "md-amlodipine-5")
        val orderId = OrderSteps.placedOrder(userId, token)
        // The home address set here is the entry "1 River Walk" that the tests later pick in the
        // address list.
        AppRun.call("PUT", "users/$userId", token, """{"address":"1 River Walk, London","postcode":"SE1 7PB"}""")
        // Pharmacist endpoints are called with no token; the "ready" status is what the
        // switch-to-delivery path in these tests starts from.
        AppRun.call("PUT", "pharmacist/orders/$orderId", null, """{"status":"ready"}""")
        return Triple(userId, token, orderId)
    }

    /** An order ready for collection is switched to home delivery: address, a time slot, then confirm. */
    @Test
    fun readyCollectionOrderIsSwitchedToDeliveryInATimeSlot() {
        val (_, token, orderId) = readyForCollection("ann.orders32@example.com")
        val run = AppRun.logIn("ann.orders32@example.com")
        // The order is reached from the Pharmacy tab, and its row is matched by the prefix "1
        // prescription item".
        run.tab(R.id.action_pharmacy)
        OrderSteps.clickStarting(run, "1 prescription item").await(OrderDetailsActivity::class.java)
        run.clickText("Switch to delivery").await(UpdateDeliveryOptionsActivity::class.java)
        run.clickText("Deliver").await(CollectionToDeliveryAddressesActivity::class.java)
        OrderSteps.clickStarting(run, "1 River Walk").clickText("Proceed").await(UpdateDeliveryTimeSlotActivity::class.java)
        // The slot label has two spaces on each side of the dash, and clickText needs the exact
        // text.
        run.clickText("11:00 AM  -  01:00 PM").clickText("Proceed").await(UpdateDeliveryOrderSummaryActivity::class.java)
        // The summary prefixes the slot with more text, so only the end of the line is matched.
        assertTrue(run.texts().toString(), run.texts().any { it.endsWith(" 11:00 AM  -  01:00 PM") })
        run.clickText("Confirm").await(OrderDetailsActivity::class.java)

        val delivery = AppRun.call("GET", "orders/$orderId", token, null).getAsJsonObject("data").getAsJsonObject("delivery")
        // "local" is the delivery option stored for the pharmacy's own home delivery.
        assertEquals("local", delivery.get("option").asString)
        assertEquals("SE1 7PB", delivery.getAsJsonObject("address").get("postcode").asString)
        // The chosen slot runs from 11:00 AM to 01:00 PM, two hours, so end minus start equals
        // 7200, which means seconds.
        assertEquals(7200, delivery.getAsJsonObject("timeslot").let { it.get("end").asLong - it.get("start").asLong })
    }

    /** With paid delivery on, opening the app offers a ready collection order for delivery in a popup: its time-slot screen is a popup too. */
    @Test
    fun popupSwitchToDeliveryOpensTheTimeSlotScreenAsAPopup() {
        val (userId, token) = readyForCollection("ann.delivery5@example.com")
        // Paid delivery, card payment with pay_on_collection and the preferred pharmacy are all
        // set before the log-in, because the popup is decided as the home screen loads.
        val flag = AppRun.flag("order_paid_delivery")
        try {
            flag.setValue(true)
            AppRun.call("PUT", "pharmacist/pharmacies/ph-riverside", null, """{"paymentMethod":{"code":4,"name":"card","pay_on_collection":true}}""")
            AppRun.call("PUT", "users/$userId/preferences", token, """{"preferred_pharmacy":"ph-riverside"}""")
            // the popup comes up as the log-in lands on the home screen
            val run = AppRun().start()
            run.await(WelcomeActivity::class.java)
            run.click(R.id.emailButton).type(R.id.emailEditText, "ann.delivery5@example.com").click(R.id.continueCompatButton)
            run.type(R.id.passwordEditText, "Secret123!").click(R.id.continueCompatButton).await(SwitchToDeliveryActivity::class.java)
            run.clickText("Switch to delivery").await(UpdateDeliveryOptionsActivity::class.java)
            run.clickText("Deliver").await(CollectionToDeliveryAddressesActivity::class.java)
            OrderSteps.clickStarting(run, "1 River Walk").clickText("Proceed").await(UpdateDeliveryTimeSlotActivity::class.java)
            // A missing isPopup extra defaults to false, so a time-slot screen opened without it
            // fails here.
            assertTrue("the time-slot screen opened without isPopup", run.top.intent.getBooleanExtra("isPopup", false))
        } finally {
            // The flag is cleared and the pharmacy's payment method removed, so other tests using
            // ph-riverside don't inherit them.
            flag.setValue(null)
            AppRun.call("PUT", "pharmacist/pharmacies/ph-riverside", null, """{"paymentMethod":null}""")
        }
    }

    /** A ready order for paid home delivery with no time slot yet: the patient picks one from the home screen and is back home. */
    @Test
    fun readyPaidDeliveryOrderGetsItsTimeSlot() {
        val (userId, token) = OrderSteps.patient("ann.delivery4@example.com", "Amlodipine" to "md-amlodipine-5")
        val orderId = OrderSteps.placedOrder(userId, token)
        // The order gets local delivery to an address but no timeslot, which is why home shows
        // "Select time".
        AppRun.call("PUT", "orders/$orderId", token, """{"delivery":{"option":"local","address":{"address_line_1":"1 River Walk","city":"London","postcode":"SE1 7PB"}}}""")
        AppRun.call("PUT", "pharmacist/orders/$orderId", null, """{"status":"ready"}""")
        AppRun.call("PUT", "users/$userId/preferences", token, """{"preferred_pharmacy":"ph-riverside"}""")
        val run = AppRun.logIn("ann.delivery4@example.com")
        run.clickText("Select time").await(SelectDeliveryTimeSlotActivity::class.java)
        run.click(R.id.buttonProceed).await(DeliveryTimeSlotActivity::class.java)
        // The slots load after the screen opens, so the UI is settled until the 11:00 AM label is
        // visible.
        run.settle(10) { "11:00 AM  -  01:00 PM" in run.texts() }
        // The confirmation dialog's OK returns to the home screen, and the slot has been saved by
        // then.
        run.clickText("11:00 AM  -  01:00 PM").clickText("Proceed").clickAny("OK").await(com.jalrerel.ui.screens.MainActivity::class.java)

        val delivery = AppRun.call("GET", "orders/$orderId", token, null).getAsJsonObject("data").getAsJsonObject("delivery")
        assertEquals(7200, delivery.getAsJsonObject("timeslot").let { it.get("end").asLong - it.get("start").asLong })
    }

    /** A patient's first order through the app up to its delivery options (home address 1 River Walk, SE1 7PB). */
    private fun toDeliveryOptions(email: String): AppRun {
        val run = AppRun.logIn(email)
        // startFirstOrder's result is passed to detailsToPaymentOption, which takes the order up
        // to the payment choice.
        OrderSteps.detailsToPaymentOption(OrderSteps.startFirstOrder(run))
        run.clickText("I pay for medicine").await(DeliveryOptionsActivity::class.java)
        return run
    }

    /** Home delivery chosen inside a repeat order: the pharmacy's local delivery to the registered address, with its charge. */
    @Test
    fun repeatOrderIsPlacedForHomeDelivery() {
        val (_, token) = OrderSteps.patient("ann.delivery1@example.com", "Amlodipine" to "md-amlodipine-5")
        val run = toDeliveryOptions("ann.delivery1@example.com")
        run.clickText("Deliver").await(DeliveryAddressesActivity::class.java)
        // Proceed keeps the address list's preselected entry, the registered home address.
        run.clickText("Proceed").await(OrderSummaryActivity::class.java)
        // The summary must show the address on one line and the £2.50 local delivery charge.
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Deliver to my address", "1 River Walk London SE1 7PB", "Delivery charge", "£2.50")))
        run.clickText("Place order").await(OrderPlacedActivity::class.java)

        val order = AppRun.call("GET", "orders", token, null).getAsJsonArray("data")[0].asJsonObject
        assertEquals("Amlodipine", order.getAsJsonObject("repeat").getAsJsonArray("remedies")[0].asJsonObject.get("medicine_name").asString)
        assertEquals("local", order.getAsJsonObject("delivery").get("option").asString)
        assertEquals("SE1 7PB", order.getAsJsonObject("delivery").getAsJsonObject("address").get("postcode").asString)
        // delivery_total is a double, checked against 2.5 within 0.001.
        assertEquals(2.5, order.getAsJsonObject("payment").get("delivery_total").asDouble, 0.001)
    }

    /**
     * Switching a ready order to an address outside the pharmacy's delivery area (the API's 3088) shows the
     * API's message and leaves the order for collection. On the way, Proceed takes taps only once a slot is chosen.
     */
    @Test
    fun switchToAnAddressOutsideTheDeliveryAreaChangesNothing() {
        val (userId, token, orderId) = readyForCollection("ann.delivery2@example.com")
        // Saving a Manchester address gives the address list an entry outside the delivery area
        // for this pharmacy.
        AppRun.call("PUT", "users/$userId/preferences", token, """{"delivery_addresses":[{"address_line_1":"20 Market Lane","city":"Manchester","postcode":"M1 1AE"}]}""")
        val run = AppRun.logIn("ann.delivery2@example.com")
        run.tab(R.id.action_pharmacy)
        OrderSteps.clickStarting(run, "1 prescription item").await(OrderDetailsActivity::class.java)
        run.clickText("Switch to delivery").await(UpdateDeliveryOptionsActivity::class.java)
        run.clickText("Deliver").await(CollectionToDeliveryAddressesActivity::class.java)
        OrderSteps.clickStarting(run, "20 Market Lane").clickText("Proceed").await(UpdateDeliveryTimeSlotActivity::class.java)
        run.settle(10) { "11:00 AM  -  01:00 PM" in run.texts() }
        // Before a slot is picked, Proceed is shown but disabled.
        assertFalse(enabled(run, "Proceed"))
        run.clickText("11:00 AM  -  01:00 PM")
        assertTrue(enabled(run, "Proceed"))
        run.clickText("Proceed").await(UpdateDeliveryOrderSummaryActivity::class.java)
        // Confirm sends the switch, which the API refuses for this address, and the app shows the
        // API's message instead of going on.
        run.clickText("Confirm")
        assertTrue(run.texts().toString(), "This address is outside the pharmacy's delivery area" in run.texts())
        run.clickAny("OK")
        val order = AppRun.call("GET", "orders/$orderId", token, null).getAsJsonObject("data")
        // After the refusal, the order has no delivery block and is still ready for collection.
        assertTrue(order.toString(), !order.has("delivery") && order.get("status").asString == "ready")
    }

    /** In a new order, delivery to an address outside the pharmacy's area (3088): the app offers to collect it instead. */
    @Test
    fun newOrderToAnAddressOutsideTheDeliveryAreaIsCollectedInstead() {
        val (userId, token) = OrderSteps.patient("ann.delivery3@example.com", "Amlodipine" to "md-amlodipine-5")
        AppRun.call("PUT", "users/$userId/preferences", token, """{"delivery_addresses":[{"address_line_1":"20 Market Lane","city":"Manchester","postcode":"M1 1AE"}]}""")
        val run = toDeliveryOptions("ann.delivery3@example.com")
        run.clickText("Deliver").await(DeliveryAddressesActivity::class.java)
        OrderSteps.clickStarting(run, "20 Market Lane").clickText("Proceed").await(OrderSummaryActivity::class.java)
        // Placing the order to the Manchester address brings up the out-of-zone dialog instead of
        // the confirmation.
        run.clickText("Place order")
        assertTrue(run.texts().toString(), "Out of delivery zone" in run.texts())
        run.clickAny("Proceed With Collection").await(OrderPlacedActivity::class.java)

        // single() also checks that exactly one order exists, so the refused delivery attempt
        // created no second order.
        val order = AppRun.call("GET", "orders", token, null).getAsJsonArray("data").single().asJsonObject
        // The order is stored as a plain collection with status "requested", with no delivery
        // block.
        assertTrue(order.toString(), !order.has("delivery") && order.get("status").asString == "requested")
    }

    /** Whether the button showing [text] takes taps (a user sees a greyed-out one). */
    private fun enabled(run: AppRun, text: String): Boolean {
        // Depth-first search that returns the first shown view whose text equals text, skipping
        // any subtree whose root is hidden.
        fun find(v: View): View? {
            if (!v.isShown) return null
            if ((v as? TextView)?.text?.toString() == text) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        // On a miss, the error message lists the visible texts to help find the cause.
        var target = find(run.top.window.decorView) ?: error("no $text: ${run.texts()}")
        // The label is often a TextView inside a clickable container, so the search climbs parents
        // until one has a click listener, stopping at the top view.
        while (!target.hasOnClickListeners() && target.parent is View) target = target.parent as View
        // The enabled state of that clickable view is what decides whether a tap does anything.
        return target.isEnabled
    }
}
