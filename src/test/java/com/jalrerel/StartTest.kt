package com.jalrerel

import com.jalrerel.ui.screens.AppUpdateAvailableActivity
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.auth.WelcomeActivity
import com.jalrerel.ui.screens.auth.login.LoginActivity
import com.jalrerel.ui.screens.home.HomeFragment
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
        AppRun.account("ann@example.com")
        val run = AppRun().start()
        run.await(WelcomeActivity::class.java)
        // each way in says what it is
        assertTrue(run.texts().containsAll(listOf("Continue with Google", "Continue with Facebook")))
        run.clickText("Continue with email").await(LoginActivity::class.java)
        run.type(R.id.emailEditText, "ann@example.com").click(R.id.continueCompatButton)
        run.type(R.id.passwordEditText, "Secret123!")
        run.click(R.id.continueCompatButton).await(MainActivity::class.java)
        // the logged-out screens are closed once the user is in
        assertEquals(listOf(MainActivity::class.java), run.stack.map { it.get().javaClass })
    }

    @Test
    fun startWithSavedSessionGoesThroughSplashToHomeTab() {
        AppRun.signedIn("ann.start2@example.com").close()
        val run = AppRun().start()
        val main = run.await(MainActivity::class.java)
        run.settle()
        assertEquals(R.id.action_schedules, main.getBottomNavigationView()!!.selectedItemId)
        assertTrue(main.currentFragment is HomeFragment)
        // a new user's home: the first thing to do
        assertTrue(run.texts().contains("Add a medicine"))
    }

    @Test
    fun updateFlagAboveTheAppsBuildHoldsTheStartOnTheUpdateScreen() {
        val flag = AppRun.flag("app_build_number")
        try {
            flag.setValue("300")
            val run = AppRun().coldStart()
            val update = run.await(AppUpdateAvailableActivity::class.java)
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
            flag.setValue(null)
        }
    }
}
