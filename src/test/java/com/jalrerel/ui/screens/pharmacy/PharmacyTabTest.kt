/*
 * Robolectric tests of the pharmacy tab for a classic-mode patient who has chosen ph-riverside.
 * One test checks the tab's shop, services and details content and its opening-hours listing. The
 * other posts a patient message and a pharmacist reply through the API in the withPharmacy hook,
 * so both exist before the app logs in. It then checks the unread badge and the thread on screen,
 * and that a message sent from the app reaches the server.
 */
package com.jalrerel.ui.screens.pharmacy

import android.widget.TextView
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.pharmacy.messages.ChatActivity
import com.stfalcon.chatkit.messages.MessageInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1600dp")
class PharmacyTabTest {

    @Test
    fun pharmacyTabShowsShopServicesDetailsAndOpeningHours() {
        val run = PlacesRun.withPharmacy("ann.tab1@example.com", "ph-riverside")
        run.tab(R.id.action_pharmacy)
        val texts = run.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Shop", "Services", "Details", "Pain relief", "Flu vaccination",
            "Blood pressure check", "riverside@pharmacy.example", "https://riverside.pharmacy.example")))
        // Tapping the hours view opens the full week's listing under a heading that names the
        // pharmacy.
        run.click(R.id.pharmacyHoursView)
        assertTrue(run.texts().containsAll(listOf("Riverside Pharmacy opening hours", "Saturday 09:00 - 13:00")))
    }

    @Test
    fun unreadBadgeThenChatShowsThePharmacistsReplyAndSends() {
        val email = "ann.chat1@example.com"
        var userId = ""
        // The hook stores the user id for the thread URL used after the app has run.
        val run = PlacesRun.withPharmacy(email, "ph-riverside") { token, id ->
            userId = id
            AppRun.call("POST", "pharmacies/ph-riverside/patients/$id/messages", token, """{"message_body":"Hello"}""")
            // the pharmacist answers before the patient opens the app
            AppRun.call("POST", "pharmacist/pharmacies/ph-riverside/patients/$id/messages", null, """{"message_body":"Your order is ready"}""")
        }
        run.tab(R.id.action_pharmacy)
        // The badge counts only the pharmacist's reply, so it shows 1 although the thread holds
        // two messages.
        assertEquals("1", run.view<TextView>(R.id.textViewCount).text.toString())
        run.click(R.id.imageViewChat).await(ChatActivity::class.java)
        assertTrue(run.texts().toString(), run.texts().containsAll(listOf("Hello", "Your order is ready")))
        val input = run.view<MessageInput>(R.id.messageInput)
        input.inputEditText.setText("Can I collect it today?")
        // The test fills the chat input's EditText and taps its send button directly instead of
        // using the keyboard.
        input.button.performClick()
        run.settle()
        assertTrue("Can I collect it today?" in run.texts())
        val auth = PlacesRun.auth(email)
        val thread = AppRun.call("GET", "pharmacies/ph-riverside/patients/$userId/messages", auth.get("token").asString, null)
        // Index 0 must hold the message just sent, so the thread comes back with the newest
        // message first.
        assertEquals("Can I collect it today?", thread.getAsJsonArray("data")[0].asJsonObject.get("message_body").asString)
    }
}
