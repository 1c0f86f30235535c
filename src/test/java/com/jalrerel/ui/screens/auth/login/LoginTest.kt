/*
 * Drives the login screen in a running app. Each test first creates an account, then opens the
 * login screen from the welcome screen with loginScreen. It types into the fields, taps the one
 * continue button, and checks the texts on screen for the expected error.
 */
package com.jalrerel.ui.screens.auth.login

import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.auth.WelcomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LoginTest {

    /**
     * Waits for the welcome screen before tapping the email button, so the tap never lands before
     * that screen is up.
     */
    private fun loginScreen(): AppRun {
        val run = AppRun().start()
        run.await(WelcomeActivity::class.java)
        run.click(R.id.emailButton).await(LoginActivity::class.java)
        return run
    }

    @Test
    fun wrongPasswordShowsTheError() {
        AppRun.account("ann.login1@example.com")
        val run = loginScreen()
        // The email step and the password step share continueCompatButton; the first tap moves on
        // to the password field.
        run.type(R.id.emailEditText, "ann.login1@example.com").click(R.id.continueCompatButton)
        run.type(R.id.passwordEditText, "Wrong1234!").click(R.id.continueCompatButton)
        assertTrue(run.texts().toString(), "The password is incorrect" in run.texts())
    }

    @Test
    fun emailErrors() {
        AppRun.account("ann.login2@example.com")
        val run = loginScreen()
        // the empty field loses focus (nothing else on the screen takes it, so the host's focus change is handed in)
        val email = run.view<android.widget.EditText>(R.id.emailEditText)
        email.onFocusChangeListener.onFocusChange(email, false)
        assertTrue(run.settle(1).texts().toString(), "Please enter email" in run.texts())
        // an address the code does not take
        run.type(R.id.emailEditText, "ann.login2@").click(R.id.continueCompatButton)
        assertTrue(run.texts().toString(), "Please enter valid email" in run.texts())
        // a known address, then, at the password step, one that no account uses
        run.type(R.id.emailEditText, "ann.login2@example.com").click(R.id.continueCompatButton)
        // The address is changed at the password step, so the password request carries an email
        // that no account uses, and the answer to that request gives the error.
        run.type(R.id.emailEditText, "nobody.login2@example.com").type(R.id.passwordEditText, "Secret123!")
        run.click(R.id.continueCompatButton)
        assertTrue(run.texts().toString(), "There is no account with this email address" in run.texts())
    }
}
