/*
 * Drives whole user journeys through the app under Robolectric against the local API server, using
 * AppRun to start activities, wait for a given screen, read its texts and tap or type into it. The
 * tests cover a first start that ends in the email log-in and a start with a saved session. They
 * also cover an update flag that holds the start on the update screen, and links that open an
 * order schedule or an order above the home screen.
 */
package com.jalrerel

import android.content.Intent
import android.net.Uri
import com.jalrerel.ui.screens.AppUpdateAvailableActivity
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.SplashActivity
import com.jalrerel.ui.screens.auth.WelcomeActivity
import com.jalrerel.ui.screens.auth.login.LoginActivity
import com.jalrerel.ui.screens.home.HomeFragment
import com.jalrerel.ui.screens.orderSchedules.OrderScheduleDetailsActivity
import com.jalrerel.ui.screens.orders.details.OrderDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StartTest {

    @Test
    fun startLoggedOutThenLogInReachesHome() {
        // The account must exist before the run, as the log-in below uses this email with the
        // password Secret123!.
        AppRun.account("ann@example.com")
        val run = AppRun().start()
        run.await(WelcomeActivity::class.java)
        // each way in says what it is
        assertTrue(run.texts().containsAll(listOf("Continue with Google", "Continue with Facebook")))
        run.clickText("Continue with email").await(LoginActivity::class.java)
        // The email step and the password step share the continue button, which is pressed once
        // per step.
        run.type(R.id.emailEditText, "ann@example.com").click(R.id.continueCompatButton)
        run.type(R.id.passwordEditText, "Secret123!")
        run.click(R.id.continueCompatButton).await(MainActivity::class.java)
        // the logged-out screens are closed once the user is in
        assertEquals(listOf(MainActivity::class.java), run.stack.map { it.get().javaClass })
    }

    @Test
    fun startWithSavedSessionGoesThroughSplashToHomeTab() {
        // Only the saved session is wanted from this run, so it is closed before the start under
        // test.
        AppRun.signedIn("ann.start2@example.com").close()
        val run = AppRun().start()
        val main = run.await(MainActivity::class.java)
        run.settle()
        // The home tab's menu item is action_schedules, and the home fragment must be the one
        // shown.
        assertEquals(R.id.action_schedules, main.getBottomNavigationView()!!.selectedItemId)
        assertTrue(main.currentFragment is HomeFragment)
        // a new user's home: the first thing to do
        assertTrue(run.texts().contains("Add a medicine"))
    }

    @Test
    fun updateFlagAboveTheAppsBuildHoldsTheStartOnTheUpdateScreen() {
        val flag = AppRun.flag("app_build_number")
        try {
            // With the flag at 300 the start must stop on the update screen.
            flag.setValue("300")
            val run = AppRun().coldStart()
            val update = run.await(AppUpdateAvailableActivity::class.java)
            // Back must not leave the update screen: after two settle rounds it is still on top.
            update.onBackPressed()
            run.settle(2)
            assertTrue(run.top is AppUpdateAvailableActivity)
            run.close()

            // a signed-in user is held there as well
            flag.setValue("1")
            AppRun.signedIn("ann.start3@example.com").close()
            flag.setValue("300")
            AppRun().start().await(AppUpdateAvailableActivity::class.java)
        } finally {
            // Clearing the flag in finally keeps a failed assertion from leaving it raised for
            // later tests.
            flag.setValue(null)
        }
    }

    @Test
    fun linksToAnOrderScheduleAndAnOrderOpenThemOverHome() {
        val email = "ann.start4@example.com"
        val auth = AppRun.account(email)
        val token = auth.get("token").asString
        val userId = auth.get("user_id").asString
        // Each call passes its new id to the next: the order names the remedy, and the schedule
        // names both the order and the remedy. All of it is made through the API before the
        // log-in.
        AppRun.call("PUT", "users/$userId/preferences", token, """{"preferred_pharmacy":"ph-riverside"}""")
        val remedyId = AppRun.call("POST", "users/$userId/remedies", token, """{"medicine_name":"Amlodipine 5mg tablets"}""")
            .getAsJsonArray("data")[0].asJsonObject.get("remedy_id").asString
        val orderId = AppRun.call("POST", "orders", token, """{"repeat":{"medicines":[{"remedy_id":"$remedyId"}]}}""")
            .getAsJsonArray("data")[0].asJsonObject.get("_id").asString
        val scheduleId = AppRun.call("POST", "order-schedule", token, """{"cycle_length":28,"order_id":"$orderId","remedies":[{"id":"$remedyId"}]}""")
            .getAsJsonObject("data").get("_id").asString
        AppRun.logIn(email).close()
        // the user taps a link to the schedule: the system starts the app's link screen with it
        val link = { query: String -> Intent(Intent.ACTION_VIEW, Uri.parse("jalrerel://open?$query")) }
        val run = AppRun()
        run.launch(link("order_schedule_id=$scheduleId"), SplashActivity::class.java)
        run.settle()
        // The texts are the failure message. The schedule screen must be on top with MainActivity
        // still somewhere under it.
        assertTrue(run.texts().toString(), run.top is OrderScheduleDetailsActivity && run.stack.any { it.get() is MainActivity })
        // Finishing the details screen must bring MainActivity back to the top before the second
        // link arrives.
        run.top.finish()
        run.await(MainActivity::class.java)
        // with the app running, a link to the order reaches the link screen (singleTask) over it
        run.launch(link("order_id=$orderId&selectTimeslot=false"), SplashActivity::class.java)
        run.settle()
        assertTrue(run.texts().toString(), run.top is OrderDetailsActivity && run.stack.any { it.get() is MainActivity })
    }
}
