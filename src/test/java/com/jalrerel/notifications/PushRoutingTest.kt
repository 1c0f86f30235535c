/*
 * Feeds RemoteMessages to the app's messaging service under Robolectric and checks where each one
 * leads. Each test first builds the account's data on the server with AppRun.call and only then
 * logs in, so the app starts with that data loaded. push() records the stack depth, delivers one
 * message, taps the single notification it posts, and names the screen on top. It then finishes
 * screens back to that depth, so every push in a list starts from the same place. Other tests
 * cover the launcher path, the cases that post nothing, and token refresh.
 */
package com.jalrerel.notifications

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.jalrerel.AppRun
import com.jalrerel.FirebasePushMessagesService
import com.jalrerel.FirebaseTokenService
import com.jalrerel.base.ui.BaseApplication
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.SplashActivity
import com.jalrerel.ui.screens.basket.BasketFragment
import com.jalrerel.ui.screens.home.HomeFragment
import com.jalrerel.ui.screens.medicines.MedicinesHomeFragment
import com.jalrerel.ui.screens.medicines.add.AddMedicineActivity
import com.jalrerel.ui.screens.orderSchedules.OrderScheduleDetailsActivity
import com.jalrerel.ui.screens.orders.details.OrderDetailsActivity
import com.jalrerel.ui.screens.pharmacy.PharmacyHomeFragment
import com.jalrerel.ui.screens.pharmacy.messages.ChatActivity
import com.jalrerel.ui.screens.surgery.SurgeryDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * With the paused looper, posted work runs only when settle advances it, so every step below waits
 * explicitly before it checks anything.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PushRoutingTest {

    /**
     * These are getters, so each use reads the application of the running test rather than one
     * captured when the test object was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** The pushed message reaches the app's messaging service; the user taps what it posts. */
    private fun push(run: AppRun, data: Map<String, String>): String {
        // The depth before the push is what the unwinding loop returns to, so only screens this
        // push opened are finished.
        val base = run.stack.size
        // Clearing earlier notifications lets single() below see only this push's notification.
        notifications.cancelAll()
        val service = Robolectric.buildService(FirebasePushMessagesService::class.java).create().get()
        // Map plus pair keeps the right-hand value on a key clash, so every routed message carries
        // the title Hello and each case lists only its routing keys.
        service.onMessageReceived(RemoteMessage.Builder("app").setData(data + ("title" to "Hello")).build())
        run.settle(5) { shadowOf(notifications).allNotifications.isNotEmpty() }
        // single() fails the test if the push posted no notification or more than one; sending the
        // content intent stands for the user's tap.
        shadowOf(notifications).allNotifications.single().contentIntent.send()
        run.settle(8)
        val top = run.top
        // Several routes land on tabs of MainActivity, so for it the visible fragment's class is
        // reported; any other screen reports its own activity class.
        val seen = (top as? MainActivity)?.currentFragment?.javaClass?.simpleName ?: top.javaClass.simpleName
        // Screens are finished one at a time with a settle after each, so the stack size is read
        // only after the finish has taken effect.
        while (run.stack.size > base) { run.top.finish(); run.settle(1) }
        return seen
    }

    @Test
    fun eachPushTypeOpensItsScreen() {
        val email = "ann.push1@example.com"
        val auth = AppRun.account(email)
        val token = auth.get("token").asString
        val userId = auth.get("user_id").asString
        // The preferred pharmacy and surgery are what the message, surgery and appointment pushes
        // open.
        AppRun.call("PUT", "users/$userId/preferences", token, """{"preferred_pharmacy":"ph-riverside","preferred_surgery":"sg-riverside"}""")
        // A remedy, an order holding it and a schedule for that order give real ids for the order
        // and schedule pushes.
        val remedyId = AppRun.call("POST", "users/$userId/remedies", token, """{"medicine_name":"Amlodipine 5mg tablets"}""")
            .getAsJsonArray("data")[0].asJsonObject.get("remedy_id").asString
        val orderId = AppRun.call("POST", "orders", token, """{"repeat":{"medicines":[{"remedy_id":"$remedyId"}]}}""")
            .getAsJsonArray("data")[0].asJsonObject.get("_id").asString
        val scheduleId = AppRun.call("POST", "order-schedule", token, """{"cycle_length":28,"order_id":"$orderId","remedies":[{"id":"$remedyId"}]}""")
            .getAsJsonObject("data").get("_id").asString
        // Logging in after the data exists means the app loads it at start.
        val run = AppRun.logIn(email)

        // Pushes run in order on one run, so the results line up with the expected list.
        val seen = listOf(
            mapOf("type" to "order", "order_id" to orderId),
            mapOf("type" to "order_schedules", "id" to scheduleId),
            mapOf("type" to "message", "pharmacy_id" to "ph-riverside"),
            mapOf("type" to "surgery"),
            mapOf("type" to "appointment", "pharmacy_id" to "ph-riverside"),
            mapOf("type" to "marketing", "id" to "m1", "app_deep_link" to "prescription_tab"),
            mapOf("type" to "add_medicine_reminder"),
            mapOf("type" to "basket_checkout_reminder"),
        ).map { push(run, it) }
        // For example, appointment lands on HomeFragment, marketing with the prescription_tab deep
        // link lands on MedicinesHomeFragment, and the basket reminder lands on BasketFragment.
        assertEquals(listOf(OrderDetailsActivity::class, OrderScheduleDetailsActivity::class, ChatActivity::class,
            SurgeryDetailsActivity::class, HomeFragment::class, MedicinesHomeFragment::class,
            AddMedicineActivity::class, BasketFragment::class).map { it.java.simpleName }, seen)
    }

    /** A service push tapped in the tray while the app is closed: the launcher gets its data, and the pharmacy opens. */
    @Test
    fun serviceTappedInTheTrayOpensThePharmacy() {
        val email = "ann.push4@example.com"
        val auth = AppRun.account(email)
        AppRun.call("PUT", "users/${auth.get("user_id").asString}", auth.get("token").asString, """{"commissionable":false}""")
        AppRun.call("PUT", "users/${auth.get("user_id").asString}/preferences", auth.get("token").asString, """{"preferred_pharmacy":"ph-riverside"}""")
        // close() leaves the app not running, so the data arrives only through the launcher
        // intent, as it would from a tray tap.
        val run = AppRun.logIn(email).close()
        // The push data rides as extras on a main-action intent sent to SplashActivity.
        run.launch(Intent(Intent.ACTION_MAIN).putExtra("type", "service").putExtra("service_id", "ps-riverside-bp"), SplashActivity::class.java)
        // Waiting for MainActivity first makes the cast below hold.
        run.await(MainActivity::class.java)
        run.settle(8)
        assertEquals(PharmacyHomeFragment::class.java.simpleName, (run.top as MainActivity).currentFragment?.javaClass?.simpleName)
    }

    @Test
    fun pushWhileLoggedOutOrWithoutTypePostsNothing() {
        // Each call builds a fresh service for the message it delivers.
        val message = { data: Map<String, String> ->
            Robolectric.buildService(FirebasePushMessagesService::class.java).create().get()
                .onMessageReceived(RemoteMessage.Builder("app").setData(data).build())
        }
        // The app is started without signing in, so a complete message with a type and a title
        // must still post nothing.
        val run = AppRun().start()
        message(mapOf("type" to "appointment", "title" to "Hello"))
        run.settle(3)
        assertEquals(0, shadowOf(notifications).allNotifications.size)
        run.close()
        // After sign-in, a message with a title but no type must also post nothing.
        AppRun.signedIn("ann.push3@example.com").also { message(mapOf("title" to "Hello")) }.settle(3)
        assertEquals(0, shadowOf(notifications).allNotifications.size)
    }

    @Test
    fun newTokenReachesTheApiWhenLoggedIn() {
        val run = AppRun.signedIn("ann.push2@example.com")
        run.settle()
        val dataManager = BaseApplication.get(app).applicationComponent.dataManager
        // The token id is read before the refresh so that a change can be detected.
        val before = dataManager.pushTokenId
        val service = Robolectric.buildService(FirebaseTokenService::class.java).create().get()
        service.onNewToken("new-token-1")
        // A changed pushTokenId is taken as the sign that the new token went through.
        run.settle(3) { dataManager.pushTokenId != before }
        assertNotEquals(before, dataManager.pushTokenId)
    }
}
