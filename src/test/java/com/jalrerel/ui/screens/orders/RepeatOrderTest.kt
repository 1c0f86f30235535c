/*
 * Places a first repeat order entirely through the UI. The walk goes from the orders tab through
 * My details, the address, the surgery, the payment question and the delivery choice to the
 * confirmation. The tests then check the order the API stored and the order schedule offered on
 * the confirmation. firstOrderPlaced ends on the confirmation screen, and both tests start from
 * there, each with its own email so each gets a new account.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.AppRun
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.orderSchedules.OrderScheduleConfirmationActivity
import com.jalrerel.ui.screens.orderSchedules.OrderScheduleSetUpActivity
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

    /** A patient with one medicine ([email]) places a first repeat order from the orders tab, collecting it at the nearest pharmacy: the run and the token. */
    private fun firstOrderPlaced(email: String): Pair<AppRun, String> {
        // Only the token is kept; the orders are read back with it.
        val (_, token) = OrderSteps.patient(email, "Amlodipine" to "md-amlodipine-5")
        val run = AppRun.logIn(email)
        // startFirstOrder's run goes straight into detailsToPaymentOption, which uses its default
        // postcode, address, surgery and birthday.
        OrderSteps.detailsToPaymentOption(OrderSteps.startFirstOrder(run))
        run.clickText("I pay for medicine").await(DeliveryOptionsActivity::class.java)
        // Collect skips any address step and lands on the summary.
        run.clickText("Collect").await(OrderSummaryActivity::class.java)
        run.clickText("Place order").await(OrderPlacedActivity::class.java)
        return run to token
    }

    /**
     * Checks both the back stack left behind and the order stored by the API.
     */
    @Test
    fun firstOrderFromOrdersTabIsPlacedForCollection() {
        val (run, token) = firstOrderPlaced("ann.orders1@example.com")
        // the order screens are closed: the confirmation stands on the screen the order started from
        assertEquals(MainActivity::class.java, run.stack[run.stack.size - 2].get().javaClass)

        val order = AppRun.call("GET", "orders", token, null).getAsJsonArray("data")[0].asJsonObject
        assertEquals("requested", order.get("status").asString)
        assertEquals("ph-riverside", order.get("pharmacy_id").asString)
        assertEquals("Amlodipine", order.getAsJsonObject("repeat").getAsJsonArray("remedies")[0].asJsonObject.get("medicine_name").asString)
        // sg-elm is the surgery picked by detailsToPaymentOption's default, and ph-riverside is
        // the pharmacy the order went to.
        assertEquals("sg-elm", order.getAsJsonObject("repeat").get("surgery_id").asString)
    }

    /** The first order's confirmation offers an order schedule; once it is set up, Done leads back home. */
    @Test
    fun firstOrdersConfirmationSetsUpItsSchedule() {
        val (run, token) = firstOrderPlaced("ann.orders1b@example.com")
        run.clickText("Set up order schedule").await(OrderScheduleSetUpActivity::class.java)
        run.clickText("Every 8 weeks").clickText("Confirm").await(OrderScheduleConfirmationActivity::class.java)
        run.clickText("Done").await(MainActivity::class.java)

        val schedule = AppRun.call("GET", "order-schedule", token, null).getAsJsonArray("data").single().asJsonObject
        // Every 8 weeks is stored in days: 8 × 7 = 56.
        assertEquals(56, schedule.get("cycle_length").asInt)
        assertEquals("order_journey", schedule.get("creation_method").asString)
    }
}
