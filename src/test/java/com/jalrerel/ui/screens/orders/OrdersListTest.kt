/*
 * Seeds a patient and an order through the API, checks the order's card on the pharmacy tab, then
 * cancels the order from its details and reads the declined status back from the server.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.orders.details.OrderDetailsActivity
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
class OrdersListTest {

    /** A placed order shows on the orders tab; its details offer cancelling, and the pharmacy gets it declined. */
    @Test
    fun orderFromTheListIsCancelledFromItsDetails() {
        val (userId, token) = OrderSteps.patient("ann.orders2@example.com", "Amlodipine" to "md-amlodipine-5")
        val remedy = AppRun.call("GET", "users/$userId/remedies", token, null).getAsJsonArray("data")[0].asJsonObject.get("remedy_id").asString
        // Unlike OrderSteps.placedOrder, this body adds a top-level collect object beside the
        // repeat.
        val orderId = AppRun.call("POST", "orders", token, """{"pharmacy_id":"ph-riverside","repeat":{"medicines":[{"remedy_id":"$remedy"}]},"collect":{}}""")
            .getAsJsonArray("data")[0].asJsonObject.get("_id").asString
        val run = AppRun.logIn("ann.orders2@example.com")
        run.tab(R.id.action_pharmacy)
        // a requested order asks for no feedback yet, and its card shows what it costs
        assertTrue(run.texts().toString(), "Give feedback" !in run.texts() && "£9.65" in run.texts())
        // The card is found by its first line, since the order holds one medicine.
        OrderSteps.clickStarting(run, "1 prescription item").await(OrderDetailsActivity::class.java)
        // Yes confirms the cancel dialog; a cancelled order ends as declined on the server.
        run.clickText("Cancel order").clickAny("Yes")

        assertEquals("declined", AppRun.call("GET", "orders/$orderId", token, null).getAsJsonObject("data").get("status").asString)
    }
}
