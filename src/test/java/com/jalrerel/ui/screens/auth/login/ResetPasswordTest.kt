/*
 * Covers the password reset flow, reached from the login screen. resetScreen enters the email at
 * the first step, then opens the reset screen through the forgot-password link. One test completes
 * a reset through the API and logs in with the new password; the other checks the error shown for
 * an address with no account.
 */
package com.jalrerel.ui.screens.auth.login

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
class ResetPasswordTest {

    private fun resetScreen(email: String): AppRun {
        val run = AppRun().start()
        run.await(WelcomeActivity::class.java)
        run.click(R.id.emailButton).await(LoginActivity::class.java)
        run.type(R.id.emailEditText, email).click(R.id.continueCompatButton)
        // The forgot-password link is tapped only after the email step; the reset screen is then
        // checked to arrive with that address already filled in.
        run.click(R.id.forgotPasswordTextView).await(ResetPasswordActivity::class.java)
        return run
    }

    @Test
    fun resetPasswordThenLogIn() {
        val email = "ann.reset1@example.com"
        AppRun.account(email)
        val run = resetScreen(email)
        assertEquals(email, run.view<android.widget.TextView>(R.id.emailEditText).text.toString())
        // Tapping reset returns to the login screen, which stays open while the new password is
        // set over the API.
        run.click(R.id.resetPasswordCompatButton).await(LoginActivity::class.java)
        // the user opens the emailed link and sets a new password there
        val link = AppRun.call("GET", "outbox/$email", null, null).get("reset_token").asString
        // The request carries no auth token, only the reset token in its path and the new password
        // in its body.
        AppRun.call("PUT", "passwordreset/$link", null, """{"user_password":"Newpass123!"}""")
        run.type(R.id.passwordEditText, "Newpass123!").click(R.id.continueCompatButton)
        run.await(com.jalrerel.ui.screens.MainActivity::class.java)
    }

    @Test
    fun unknownEmailIsShown() {
        AppRun.account("ann.reset2@example.com")
        val run = resetScreen("ann.reset2@example.com")
        run.type(R.id.emailEditText, "nobody.reset2@example.com").click(R.id.resetPasswordCompatButton)
        assertTrue(run.texts().toString(), "There is no account with this email address" in run.texts())
    }
}
