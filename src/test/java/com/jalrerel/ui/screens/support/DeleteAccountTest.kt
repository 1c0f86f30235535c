/*
 * Deletes an account from customer support with a reason chosen. After the app returns to the
 * welcome screen, the service's username check confirms the account no longer exists.
 */
package com.jalrerel.ui.screens.support

import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.auth.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DeleteAccountTest {

    @Test
    fun deleteAccountWithFeedback() {
        val email = "ann.delete1@example.com"
        val run = AppRun.signedIn(email)
        run.tab(R.id.action_me).clickInList("Customer support").await(CustomerSupportActivity::class.java)
        run.clickInList("Delete account").await(DeleteAccountFeedbackActivity::class.java)
        run.clickInList("I have changed pharmacy")
        // On this screen the secondary button sends the request; the confirmation shown next is
        // checked before OK.
        run.click(R.id.buttonSecondary)
        assertTrue(run.texts().toString(), run.texts().any { it.startsWith("We have received your request") })
        run.clickAny("OK").await(WelcomeActivity::class.java)
        // the account is gone from the service
        val answer = AppRun.call("POST", "users/username/exists", null, """{"username":"$email"}""")
        // The exists call takes no token, so it still answers after the account is gone; false
        // means the username is free.
        assertEquals(false, answer.getAsJsonObject("data").get("exist").asBoolean)
    }
}
