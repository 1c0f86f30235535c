/*
 * Checks rating a collected order. The order is placed through OrderSteps and marked done through
 * the pharmacist call, then rated from the pharmacy tab's history. The rating stored on the order
 * is read back from the API.
 */
package com.jalrerel.ui.screens.orders

import androidx.appcompat.widget.AppCompatRatingBar
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.orders.feedback.FeedbackActivity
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
class FeedbackTest {

    /** A collected order is rated from the orders history: stars, a reason, a comment, then thanks. */
    @Test
    fun collectedOrderIsRatedFromTheOrdersHistory() {
        val (userId, token) = OrderSteps.patient("ann.orders34@example.com", "Amlodipine" to "md-amlodipine-5")
        val orderId = OrderSteps.placedOrder(userId, token)
        // A done order is the collected one that the history offers feedback on.
        AppRun.call("PUT", "pharmacist/orders/$orderId", null, """{"status":"done"}""")
        val run = AppRun.logIn("ann.orders34@example.com")
        run.tab(R.id.action_pharmacy).clickText("History")
        run.clickText("Give feedback").await(FeedbackActivity::class.java)
        // Sets four stars directly on the bar instead of tapping it.
        run.view<AppCompatRatingBar>(R.id.ratingBar).rating = 4f
        run.settle().clickText("Had to wait too long").type(R.id.editTextReason, "Queue at the counter")
        run.click(R.id.buttonProceed)
        assertTrue(run.texts().toString(), "Thank you for your feedback" in run.texts())
        run.clickAny("Done").await(MainActivity::class.java)

        // Four stars are stored as 4.0, which is compared exactly.
        assertEquals(4.0, AppRun.call("GET", "orders/$orderId", token, null).getAsJsonObject("data").get("rating").asDouble, 0.0)
    }
}
