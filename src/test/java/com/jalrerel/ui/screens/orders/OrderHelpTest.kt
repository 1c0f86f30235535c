/*
 * Checks the running-late row on order details and the help screen behind it. Orders are seeded
 * through the API, and the pharmacy can attach a service level whose window is built from the
 * current epoch seconds. To make a requested order late, the app's clock is shifted through
 * Joda-Time's DateTimeUtils. The clock offset and the order_sla flag are global, so each test
 * restores them in finally.
 */
package com.jalrerel.ui.screens.orders

import android.content.Intent
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.orders.details.OrderDetailsActivity
import com.jalrerel.ui.screens.orders.details.OrderHelpActivity
import org.joda.time.DateTimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2000dp")
class OrderHelpTest {

    /**
     * One day in seconds, to match now(), which divides milliseconds by 1000 because the sla
     * period is written in epoch seconds.
     */
    private val day = 86400L
    private fun now() = System.currentTimeMillis() / 1000

    /** A placed repeat order of a new patient, moved on by the pharmacy with [pharmacy] when given: (token, orderId). */
    private fun order(email: String, pharmacy: String?): Pair<String, String> {
        val (userId, token) = OrderSteps.patient(email, "Amlodipine" to "md-amlodipine-5")
        val orderId = OrderSteps.placedOrder(userId, token)
        // With a null [pharmacy] the PUT is skipped and the order stays as placed.
        pharmacy?.let { AppRun.call("PUT", "pharmacist/orders/$orderId", null, it) }
        return token to orderId
    }

    /** The pharmacy took the order on with a service level that ended three days ago. */
    private fun pastItsServiceLevel() =
        """{"status":"processing","sla":{"type":"standard","period":{"start":${now() - 6 * day},"end":${now() - 3 * day}}}}"""

    private fun details(run: AppRun): AppRun {
        OrderSteps.clickStarting(run, "1 prescription item").await(OrderDetailsActivity::class.java)
        // the pharmacy's card and the running-late row come together, once the pharmacy is known
        run.settle(10) { "Pharmacy" in run.texts() }
        return run
    }

    /** An order past its pharmacy's service level says it runs late; its help calls the pharmacy or emails support about it. */
    @Test
    fun lateOrderLeadsToHelpThatReachesThePharmacyAndSupport() {
        val (_, orderId) = order("ann.ordershelp1@example.com", pastItsServiceLevel())
        val run = AppRun.logIn("ann.ordershelp1@example.com").tab(R.id.action_pharmacy)
        details(run)
        run.clickText("Contact your pharmacy").await(OrderHelpActivity::class.java)
        // The help screen shows the name and phone number of the pharmacy the order was placed
        // with.
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Riverside Pharmacy", "020 7946 0001")))

        run.clickText("Call pharmacy")
        // outside is a list of Intents, and the test reads the latest one; ACTION_DIAL opens the
        // dialer with the number and does not place the call.
        val dial = run.outside.last()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:020 7946 0001", dial.dataString)

        run.clickText("Still need help? Email our support team")
        // The recorded intent carries the mail intent in EXTRA_INTENT, as a chooser does, so the
        // subject and body are read from the inner one.
        val mail = run.outside.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Order support: $orderId", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Pharmacy: Riverside Pharmacy"))
    }

    /** A requested order runs late once its GP request has waited two days: then its details offer help. */
    @Test
    fun requestedOrderRunsLateAfterTwoDays() {
        // No pharmacy update, so the order stays requested and only its age can make it late.
        order("ann.ordershelp2@example.com", null)
        val run = AppRun.logIn("ann.ordershelp2@example.com").tab(R.id.action_pharmacy)
        details(run)
        assertFalse(run.texts().toString(), "Order running late" in run.texts())
        // Back to the list and settled, so the details can open afresh once the clock is shifted.
        run.top.onBackPressed()
        run.settle()
        try {
            // 49 × 3600 × 1000 = 176,400,000 ms, or 49 hours, one hour past two days; the offset
            // moves Joda-Time's clock only, not System.currentTimeMillis.
            DateTimeUtils.setCurrentMillisOffset(49 * 3600 * 1000L)
            details(run)
            assertTrue(run.texts().toString(), "Order running late" in run.texts())
        } finally {
            // Restoring the system clock in finally keeps the offset out of later tests, even when
            // the assert fails.
            DateTimeUtils.setCurrentMillisSystem()
        }
    }

    /** With the order_sla flag off, a late order offers no help. */
    @Test
    fun flagOffHidesHelp() {
        val flag = AppRun.flag("order_sla")
        try {
            flag.setValue(false)
            order("ann.ordershelp3@example.com", pastItsServiceLevel())
            val run = AppRun.logIn("ann.ordershelp3@example.com").tab(R.id.action_pharmacy)
            details(run)
            assertFalse(run.texts().toString(), "Order running late" in run.texts())
        } finally {
            // The flag is set back to null in finally, whether or not the test passed.
            flag.setValue(null)
        }
    }
}
