package com.jalrerel.ui.screens.orders

import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.orders.details.OrderDetailsActivity
import com.jalrerel.ui.screens.orders.todelivery.CollectionToDeliveryAddressesActivity
import com.jalrerel.ui.screens.orders.todelivery.UpdateDeliveryOptionsActivity
import com.jalrerel.ui.screens.orders.todelivery.UpdateDeliveryOrderSummaryActivity
import com.jalrerel.ui.screens.orders.todelivery.UpdateDeliveryTimeSlotActivity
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
class DeliveryTest {

    /** An order ready for collection is switched to home delivery: address, a time slot, then confirm. */
    @Test
    fun readyCollectionOrderIsSwitchedToDeliveryInATimeSlot() {
        val (userId, token) = OrderSteps.patient("ann.orders32@example.com", "Amlodipine" to "md-amlodipine-5")
        val remedy = AppRun.call("GET", "users/$userId/remedies", token, null).getAsJsonArray("data")[0].asJsonObject.get("remedy_id").asString
        val orderId = AppRun.call("POST", "orders", token, """{"pharmacy_id":"ph-riverside","repeat":{"medicines":[{"remedy_id":"$remedy"}]}}""")
            .getAsJsonArray("data")[0].asJsonObject.get("_id").asString
        AppRun.call("PUT", "users/$userId", token, """{"address":"1 River Walk, London","postcode":"SE1 7PB"}""")
        AppRun.call("PUT", "pharmacist/orders/$orderId", null, """{"status":"ready"}""")
        val run = AppRun.logIn("ann.orders32@example.com")
        run.tab(R.id.action_pharmacy)
        OrderSteps.clickStarting(run, "1 prescription item").await(OrderDetailsActivity::class.java)
        run.clickText("Switch to delivery").await(UpdateDeliveryOptionsActivity::class.java)
        run.clickText("Deliver").await(CollectionToDeliveryAddressesActivity::class.java)
        OrderSteps.clickStarting(run, "1 River Walk").clickText("Proceed").await(UpdateDeliveryTimeSlotActivity::class.java)
        run.clickText("11:00 AM  -  01:00 PM").clickText("Proceed").await(UpdateDeliveryOrderSummaryActivity::class.java)
        assertTrue(run.texts().toString(), run.texts().any { it.endsWith(" 11:00 AM  -  01:00 PM") })
        run.clickText("Confirm")

        val delivery = AppRun.call("GET", "orders/$orderId", token, null).getAsJsonObject("data").getAsJsonObject("delivery")
        assertEquals("local", delivery.get("option").asString)
        assertEquals("SE1 7PB", delivery.getAsJsonObject("address").get("postcode").asString)
        assertEquals(7200, delivery.getAsJsonObject("timeslot").let { it.get("end").asLong - it.get("start").asLong })
    }
}
