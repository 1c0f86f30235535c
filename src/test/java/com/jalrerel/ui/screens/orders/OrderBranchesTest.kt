package com.jalrerel.ui.screens.orders

import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.register.attribution.UserAttributionActivity
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.orders.add.GPUnsupportedActivity
import com.jalrerel.ui.screens.orders.add.OrderSummaryActivity
import com.jalrerel.ui.screens.orders.add.delivery.DeliveryOptionsActivity
import com.jalrerel.ui.screens.orders.existing.ExistingOrderActivity
import com.jalrerel.ui.screens.orders.confirmation.OrderPlacedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2000dp")
class OrderBranchesTest {

    /** The patient's order through the app up to its delivery options, choosing [surgery]. */
    private fun toDeliveryOptions(email: String, surgery: String): AppRun {
        // the home screen has loaded the patient's medicines and orders before the patient looks at it
        val run = AppRun.logIn(email).settle()
        if ("Order now" in run.texts()) {
            // a patient with an order: from the home card, the patient's medicines, all chosen
            run.clickText("Order now").clickText("Select all").clickText("Continue")
        } else {
            OrderSteps.startFirstOrder(run)
        }
        OrderSteps.detailsToPaymentOption(run, surgery = surgery)
        run.clickText("I pay for medicine").await(DeliveryOptionsActivity::class.java)
        return run
    }

    /** A medicine already in an open order blocks it (4057): the app lists it and places the order for the rest. */
    @Test
    fun medicineInAnOpenOrderIsLeftOutOfTheNewOrder() {
        val (userId, token) = OrderSteps.patient("ann.orders35@example.com", "Amlodipine" to "md-amlodipine-5", "Metformin" to "md-metformin-500")
        val remedies = AppRun.call("GET", "users/$userId/remedies", token, null).getAsJsonArray("data").map { it.asJsonObject }
        val amlodipine = remedies.first { it.get("medicine_name").asString == "Amlodipine" }.get("remedy_id").asString
        AppRun.call("POST", "orders", token, """{"pharmacy_id":"ph-riverside","repeat":{"medicines":[{"remedy_id":"$amlodipine"}]}}""")
        val run = toDeliveryOptions("ann.orders35@example.com", "Elm Street Surgery")
        run.clickText("Collect").await(OrderSummaryActivity::class.java)
        run.clickText("Place order").await(ExistingOrderActivity::class.java)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Existing order", "Metformin")))
        run.clickFront(R.id.continueButton).await(OrderPlacedActivity::class.java)
        assertEquals(MainActivity::class.java, run.stack[run.stack.size - 2].get().javaClass)

        val placed = AppRun.call("GET", "orders", token, null).getAsJsonArray("data")[0].asJsonObject
        assertEquals(listOf("Metformin"), placed.getAsJsonObject("repeat").getAsJsonArray("remedies").map { it.asJsonObject.get("medicine_name").asString })
    }

    /** Cancelling on the existing-order screen drops the new order and closes its screens. */
    @Test
    fun existingOrderScreenCancelsTheNewOrder() {
        val (userId, token) = OrderSteps.patient("ann.orders38@example.com", "Amlodipine" to "md-amlodipine-5")
        OrderSteps.placedOrder(userId, token)
        val run = toDeliveryOptions("ann.orders38@example.com", "Elm Street Surgery")
        run.clickText("Collect").await(OrderSummaryActivity::class.java)
        run.clickText("Place order").await(ExistingOrderActivity::class.java)
        run.clickFront(R.id.buttonCancel).await(MainActivity::class.java)
        assertEquals(1, AppRun.call("GET", "orders", token, null).getAsJsonArray("data").size())
    }

    /** A surgery that the service does not take orders for stops the order after the delivery choice; continuing goes home. */
    @Test
    fun excludedSurgeryStopsTheOrder() {
        val (_, token) = OrderSteps.patient("ann.orders36@example.com", "Amlodipine" to "md-amlodipine-5")
        val run = toDeliveryOptions("ann.orders36@example.com", "Bridge Yard Surgery")
        run.clickText("Collect").await(GPUnsupportedActivity::class.java)
        assertTrue(run.texts().toString(), "Unable to place order" in run.texts())
        run.click(R.id.continueAnywaysButton).await(MainActivity::class.java)

        assertEquals(0, AppRun.call("GET", "orders", token, null).getAsJsonArray("data").size())
    }

    /** Leaving the first order's confirmation asks how the patient heard of the app (attribution), kept on the account. */
    @Test
    fun firstOrderLeadsToAttribution() {
        val (userId, token) = OrderSteps.patient("ann.orders37@example.com", "Amlodipine" to "md-amlodipine-5")
        val run = toDeliveryOptions("ann.orders37@example.com", "Elm Street Surgery")
        run.clickText("Collect").await(OrderSummaryActivity::class.java)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Your GP surgery", "Elm Street Surgery")))
        run.clickText("Place order").await(OrderPlacedActivity::class.java)
        run.top.onBackPressed()
        run.settle().await(UserAttributionActivity::class.java)
        assertTrue(run.texts().toString(), "How did you hear about us?" in run.texts())
        run.clickText("Other").type(R.id.editTextReason, "A poster at the surgery").clickText("Proceed").await(MainActivity::class.java)

        val heardAbout = AppRun.call("GET", "users/$userId", token, null).getAsJsonArray("data")[0].asJsonObject.getAsJsonObject("heard_about")
        assertEquals("Other", heardAbout.get("name").asString)
        assertEquals("A poster at the surgery", heardAbout.get("otherReason").asString)
    }
}
