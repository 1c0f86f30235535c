/*
 * Opens the welcome screen for a user outside the app's pharmacies directly, then checks the way
 * out of it. Back is held on the screen, search leads to the pharmacy list, and nominating a
 * pharmacy ends on the main screen with the welcome screen gone from the stack.
 */
package com.jalrerel.ui.screens.register

import android.content.Intent
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.pharmacy.PlacesRun.search
import com.jalrerel.ui.screens.pharmacy.search.PharmaciesActivity
import com.jalrerel.ui.screens.pharmacy.selection.PharmacySelectionActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "h1600dp")
class UnauthorisedPharmacyTest {

    /**
     * The chain check (UserManager.belongsToSameChain) sends a user of a white-label build whose
     * pharmacy is of another chain here; in this build (the main app, no white-label brand) the
     * check passes every user, so the screen is opened as that check would open it.
     */
    @Test
    fun blockedUserFindsAPharmacyOfTheApp() {
        val run = AppRun.signedIn("ann.blocked1@example.com")
        // launch starts the screen on top of the signed-in run's current activity, and the run
        // then settles before the text check.
        run.launch(Intent(run.top, UnauthorisedPharmacyWelcomeActivity::class.java), UnauthorisedPharmacyWelcomeActivity::class.java)
        run.settle()
        assertTrue(run.texts().toString(), "This pharmacy is available only in its own app." in run.texts())
        // back does not leave the screen
        run.top.onBackPressed()
        run.await(UnauthorisedPharmacyWelcomeActivity::class.java)
        run.click(R.id.buttonSearch).await(PharmaciesActivity::class.java)
        run.search("Elm")
        run.clickText("Elm Street Chemist").await(PharmacySelectionActivity::class.java)
        run.click(R.id.buttonNominatePharmacy).clickAny("OK")
        // The run settles until the main screen is on top, since nomination finishes only after
        // the dialog's OK is handled.
        run.settle(10) { run.top is MainActivity }
        // The whole stack is checked, not just the top, so a welcome screen left under
        // MainActivity fails the test; the message lists the stack's class names.
        assertTrue(run.stack.map { it.get().javaClass.simpleName }.toString(), run.stack.none { it.get() is UnauthorisedPharmacyWelcomeActivity })
    }
}
