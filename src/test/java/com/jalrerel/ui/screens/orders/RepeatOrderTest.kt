package com.jalrerel.ui.screens.orders

import com.jalrerel.AppRun
import com.jalrerel.ui.screens.orders.add.OrderSummaryActivity
import com.jalrerel.ui.screens.orders.add.delivery.DeliveryOptionsActivity
import com.jalrerel.ui.screens.orders.confirmation.OrderPlacedActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2000dp")
class RepeatOrderTest {

    /** A patient with one medicine places a first repeat order from the orders tab, collecting it at the nearest pharmacy. */
    @Test
    fun firstOrderFromOrdersTabIsPlacedForCollection() {
        val (_, token) = OrderSteps.patient("ann.orders1@example.com", "Amlodipine" to "md-amlodipine-5")
        val run = AppRun.logIn("ann.orders1@example.com")
        OrderSteps.detailsToPaymentOption(OrderSteps.startFirstOrder(run))
        run.clickText("I pay for medicine").await(DeliveryOptionsActivity::class.java)
        run.clickText("Collect").await(OrderSummaryActivity::class.java)
        run.clickText("Place order").await(OrderPlacedActivity::class.java)

        val order = AppRun.call("GET", "orders", token, null).getAsJsonArray("data")[0].asJsonObject
        assertEquals("requested", order.get("status").asString)
        assertEquals("ph-riverside", order.get("pharmacy_id").asString)
        assertEquals("Amlodipine", order.getAsJsonObject("repeat").getAsJsonArray("remedies")[0].asJsonObject.get("medicine_name").asString)
        assertEquals("sg-elm", order.getAsJsonObject("repeat").get("surgery_id").asString)
    }
}
