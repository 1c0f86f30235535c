/*
 * Logs out from the Me tab and checks that the data manager holds no login and no user. It then
 * closes the run and starts a new one, to show the app opens on the welcome screen.
 */
package com.jalrerel.ui.screens.me

import com.jalrerel.AppRun
import com.jalrerel.HealtheraApplication
import com.jalrerel.R
import com.jalrerel.ui.screens.auth.WelcomeActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MeTest {

    @Test
    fun logOutClearsLocalData() {
        val run = AppRun.signedIn("ann.logout1@example.com")
        run.tab(R.id.action_me)
        println(run.texts())
        run.clickInList("Log out").clickAny("Yes").await(WelcomeActivity::class.java)
        // The data manager is reached through the application component of whichever activity is
        // on top.
        val data = HealtheraApplication.get(run.top).applicationComponent.dataManager
        assertFalse(data.isLoggedIn)
        assertNull(data.user)
        // the next start is a logged-out one
        run.close()
        // A fresh run after close must reach WelcomeActivity, so the cleared login lasts across a
        // restart.
        AppRun().start().await(WelcomeActivity::class.java)
    }
}
