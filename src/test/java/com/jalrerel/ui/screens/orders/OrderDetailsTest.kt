/*
 * Drives the order details screen end to end under Robolectric. Each test seeds a patient and a
 * placed order through AppRun.call, has the pharmacy side move the order with a PUT to
 * pharmacist/orders, then logs in and opens the order's card from the pharmacy tab. Several tests
 * change the order on the server after the screen has loaded it, so the screen acts on stale
 * state. Those tests check the API's refusal twice: in the latest toast, and by reading the order
 * or its notes back from the server.
 */
package com.jalrerel.ui.screens.orders

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.orders.details.ControlledMedicineActivity
import com.jalrerel.ui.screens.orders.details.OrderDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast

/**
 * The paused looper leaves posted main-thread work waiting until the test lets it run, which is
 * why every click here is followed by await or settle.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w411dp-h2000dp")
class OrderDetailsTest {

    /** A placed repeat order of the patient, moved on by the pharmacy with [pharmacy] (PUT pharmacist/orders): (token, orderId). */
    private fun order(email: String, repeat: String, pharmacy: String): Pair<String, String> {
        // One medicine is enough: placedOrder takes only the patient's first remedy.
        val (userId, token) = OrderSteps.patient(email, "Amlodipine" to "md-amlodipine-5")
        val orderId = OrderSteps.placedOrder(userId, token, repeat)
        // The pharmacy-side call passes a null token, and [pharmacy] is sent verbatim as its JSON
        // body, e.g. {"status":"ready"}.
        AppRun.call("PUT", "pharmacist/orders/$orderId", null, pharmacy)
        // Token comes first here, unlike OrderSteps.patient's (userId, token), so destructuring
        // callers must keep this order.
        return token to orderId
    }

    private fun details(email: String): AppRun {
        val run = AppRun.logIn(email)
        run.tab(R.id.action_pharmacy)
        // The order holds one medicine, so its card's text starts with "1 prescription item"; a
        // prefix is used because the card's text runs over several lines.
        OrderSteps.clickStarting(run, "1 prescription item").await(OrderDetailsActivity::class.java)
        return run
    }

    /** An order ready for collection is marked collected from its details; its controlled medicine row explains who collects. */
    @Test
    fun readyOrderIsMarkedCollectedFromItsDetails() {
        // The repeat fragment begins with a comma because placedOrder splices it right after the
        // medicines array inside the repeat object.
        val (token, orderId) = order("ann.orders31@example.com", ""","prescription_collection_by":"pharmacy"""", """{"status":"ready"}""")
        val run = details("ann.orders31@example.com")
        // Passing texts as the assert message prints everything on screen when the check fails.
        assertTrue(run.texts().toString(), "Your order is now ready for collection" in run.texts())
        // Learn more opens the controlled medicine explainer, and Got it must return to the same
        // details screen, since Collected is looked up there next.
        run.clickText("Learn more").await(ControlledMedicineActivity::class.java)
        run.clickText("Got it").await(OrderDetailsActivity::class.java)
        run.clickText("Collected")

        // Collected is what moves the server status to done; the screen then shows Completed.
        assertEquals("done", AppRun.call("GET", "orders/$orderId", token, null).getAsJsonObject("data").get("status").asString)
        assertTrue(run.texts().toString(), "Completed" in run.texts())
    }

    /** A repeat that the pharmacy handed to an ordering hub has a notes thread: the patient's note reaches the order. */
    @Test
    fun noteIsAddedToAnOrderWithTheOrderingHub() {
        // Processing, with gp_status delivered and a pod object, is the state this test needs for
        // the notes button to be on the details screen.
        val (token, orderId) = order("ann.orders33@example.com", "",
            """{"status":"processing","gp_status":"delivered","pod":{"pod_id":"pod-1","pod_name":"Riverside POD","pod_telephone":"020 7946 0100"}}""")
        val run = details("ann.orders33@example.com")
        run.click(R.id.buttonNotes)
        run.type(R.id.noteEditText, "Please use the blister pack").click(R.id.imageViewSend)
        assertTrue(run.texts().toString(), "Please use the blister pack" in run.texts())

        // Notes hang on the order's repeat, not on the order, so repeat_id is read from the order
        // first.
        val repeatId = AppRun.call("GET", "orders/$orderId", token, null).getAsJsonObject("data").get("repeat_id").asString
        val notes = AppRun.call("GET", "repeats/$repeatId/comments", token, null).getAsJsonArray("data")
        // notes[0] is checked because the thread had no notes before this one was sent.
        assertEquals("Please use the blister pack", notes[0].asJsonObject.get("comment").asString)
    }

    /** The pharmacy closed the order while the patient wrote a note: the API's refusal shows, and no note is kept. */
    @Test
    fun noteOnAnOrderClosedMeanwhileIsRefused() {
        val (token, orderId) = order("ann.ordershelp4@example.com", "",
            """{"status":"processing","gp_status":"delivered","pod":{"pod_id":"pod-1","pod_name":"Riverside POD","pod_telephone":"020 7946 0100"}}""")
        val run = details("ann.ordershelp4@example.com")
        run.click(R.id.buttonNotes)
        // The decline lands after the notes box opened but before sending, so the screen still
        // offers sending for an order the API now holds as closed.
        AppRun.call("PUT", "pharmacist/orders/$orderId", null, """{"status":"declined"}""")
        run.type(R.id.noteEditText, "Please use the blister pack").click(R.id.imageViewSend)

        assertEquals("Notes can't be added to a finished order", ShadowToast.getTextOfLatestToast())
        // the note stays in the box, not in the thread
        assertEquals("Please use the blister pack", run.view<TextView>(R.id.noteEditText).text.toString())
        // A zero item count shows that the refused note was not added to the thread on screen
        // either.
        assertEquals(0, run.view<RecyclerView>(R.id.recyclerViewOrderNotes).adapter!!.itemCount)
        val repeatId = AppRun.call("GET", "orders/$orderId", token, null).getAsJsonObject("data").get("repeat_id").asString
        assertEquals(0, AppRun.call("GET", "repeats/$repeatId/comments", token, null).getAsJsonArray("data").size())
    }

    /** A cancel of an order that the pharmacy has taken on, and a collect of one it already closed, are refused: the app shows why. */
    @Test
    fun cancelAndCollectRefusedByTheApiShowTheError() {
        // The order starts as requested, so the details load with Cancel order offered.
        val (token, orderId) = order("ann.ordershelp5@example.com", "", """{"status":"requested"}""")
        val run = details("ann.ordershelp5@example.com")
        // Moving the order on after the screen loaded leaves the Cancel order button showing for
        // an order that can no longer be cancelled.
        AppRun.call("PUT", "pharmacist/orders/$orderId", null, """{"status":"processing"}""")
        run.clickText("Cancel order").clickAny("Yes")
        // Cancelling asks for declined, hence the message names processing to declined.
        assertEquals("The order can't go from processing to declined", ShadowToast.getTextOfLatestToast())
        assertEquals("processing", AppRun.call("GET", "orders/$orderId", token, null).getAsJsonObject("data").get("status").asString)

        AppRun.call("PUT", "pharmacist/orders/$orderId", null, """{"status":"ready"}""")
        // Going back to the list and reopening the card makes the details load the ready status
        // afresh; the list is settled before its card is searched.
        run.top.onBackPressed()
        OrderSteps.clickStarting(run.settle(), "1 prescription item").await(OrderDetailsActivity::class.java)
        // The wait holds until Collected shows, so that the button exists before the pharmacy
        // closes the order underneath it.
        run.settle(10) { "Collected" in run.texts() }
        // the patient collected it at the counter, where the pharmacy closed it
        AppRun.call("PUT", "pharmacist/orders/$orderId", null, """{"status":"done"}""")
        run.clickText("Collected")
        // Collected asks for done; the order is already done, so the API refuses with "done to
        // done".
        assertEquals("The order can't go from done to done", ShadowToast.getTextOfLatestToast())
    }
}
