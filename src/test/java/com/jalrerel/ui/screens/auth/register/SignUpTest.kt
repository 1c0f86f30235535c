/*
 * Walks a new user from the welcome screen through email sign-up, email verification and the
 * notification prompt to the pharmacy invitation. It then follows that screen's choices to the
 * home screen or to nominating a pharmacy, and checks the register form's errors.
 * signUpToInvitation holds the shared path. openEmailedLink reads the verification token from the
 * outbox over the API and calls verify with it. leaveAndReturn then takes the app to the
 * background and back, after which the notification screen shows. Every test runs on a screen
 * 1600dp tall.
 */
package com.jalrerel.ui.screens.auth.register

import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.auth.WelcomeActivity
import com.jalrerel.ui.screens.auth.login.LoginActivity
import com.jalrerel.ui.screens.medicines.add.AddMedicineActivity
import com.jalrerel.ui.screens.pharmacy.PlacesRun
import com.jalrerel.ui.screens.pharmacy.PlacesRun.search
import com.jalrerel.ui.screens.pharmacy.search.PharmaciesActivity
import com.jalrerel.ui.screens.pharmacy.selection.PharmacySelectionActivity
import com.jalrerel.ui.screens.register.onboard.NotificationPermissionsActivity
import com.jalrerel.ui.screens.register.onboard.PharmacyInvitationActivity
import com.jalrerel.ui.screens.register.verify.VerifyEmailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@org.robolectric.annotation.Config(qualifiers = "h1600dp")
class SignUpTest {

    /** The user opens the link of the verification email that the sign-up sent. */
    private fun openEmailedLink(email: String) {
        // Both calls go without an auth token; the token read from the outbox is placed in the
        // verify path.
        val link = AppRun.call("GET", "outbox/$email", null, null).get("verification_token").asString
        AppRun.call("GET", "verify/$link", null, null)
    }

    /** The user switches to another app and comes back. */
    private fun AppRun.leaveAndReturn(): AppRun {
        // stack.last() is the newest activity's controller. It is stepped through pause, stop,
        // restart, start and resume in that order, the same calls a return from another app makes.
        // settle then runs what those callbacks posted.
        stack.last().pause().stop().restart().start().resume()
        return settle()
    }

    /** A new user signs up with email, opens the emailed link and allows notifications: the pharmacy invitation shows. */
    private fun signUpToInvitation(email: String): AppRun {
        AppRun.api
        val run = AppRun().start()
        run.await(WelcomeActivity::class.java)
        run.click(R.id.emailButton).await(LoginActivity::class.java)
        run.type(R.id.emailEditText, email).click(R.id.continueCompatButton)
        run.await(RegisterUserActivity::class.java)
        // The register screen arrives with the email from the login step already filled in.
        assertEquals(email, run.view<android.widget.TextView>(R.id.emailEditText).text.toString())
        run.type(R.id.firstNameEditText, "Ben").type(R.id.lastNameEditText, "Ward").type(R.id.passwordEditText, "Secret123!")
        run.click(R.id.proceedCompatButton).await(VerifyEmailActivity::class.java)
        openEmailedLink(email)
        run.leaveAndReturn().await(NotificationPermissionsActivity::class.java)
        // the user allows notifications in the system's dialog
        org.robolectric.Shadows.shadowOf(run.top.application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // also hands back the run itself after the wait, so callers keep chaining on it.
        return run.click(R.id.buttonPrimary).also { it.await(PharmacyInvitationActivity::class.java) }
    }

    @Test
    fun signUpWithEmail() {
        val run = signUpToInvitation("ben.signup1@example.com")
        // "Just get started": the home screen, where a new user is led on to add a first medicine
        run.click(R.id.cardOther).await(AddMedicineActivity::class.java)
        // AddMedicineActivity is on top while MainActivity is still lower on the stack, so the new
        // user passed through the home screen.
        assertTrue(run.stack.any { it.get() is MainActivity })
    }

    @Test
    fun invitedByMyPharmacyLeadsToChoosingIt() {
        val email = "ben.signup3@example.com"
        val run = signUpToInvitation(email)
        run.click(R.id.cardMyPharmacy).await(PharmaciesActivity::class.java)
        run.search("Elm")
        run.clickText("Elm Street Chemist").await(PharmacySelectionActivity::class.java)
        run.click(R.id.buttonNominatePharmacy).clickAny("OK")
        // Settles up to 10 times until MainActivity is anywhere on the stack. If it never appears,
        // the assertion after it prints the stack's class names.
        run.settle(10) { run.stack.any { it.get() is MainActivity } }
        assertTrue(run.stack.map { it.get().javaClass.simpleName }.toString(), run.stack.any { it.get() is MainActivity })
        val auth = PlacesRun.auth(email)
        // A fresh login over the API gives the token and user id used to read the stored
        // preferences, where the nominated pharmacy must be ph-elm.
        val prefs = AppRun.call("GET", "users/${auth.get("user_id").asString}/preferences", auth.get("token").asString, null)
            .getAsJsonArray("data")[0].asJsonObject
        assertEquals("ph-elm", prefs.getAsJsonObject("preferred_pharmacy").get("_id").asString)
    }

    @Test
    fun registerErrors() {
        // Only ann.signup2 gets an account; ben.signup2 is new, so the login step sends that
        // address on to the register screen.
        AppRun.account("ann.signup2@example.com")
        val run = AppRun().start()
        run.await(WelcomeActivity::class.java)
        run.click(R.id.emailButton).await(LoginActivity::class.java)
        run.type(R.id.emailEditText, "ben.signup2@example.com").click(R.id.continueCompatButton)
        run.await(RegisterUserActivity::class.java)
        // the first name left empty
        val first = run.view<android.widget.EditText>(R.id.firstNameEditText)
        first.onFocusChangeListener.onFocusChange(first, false)
        assertTrue(run.settle(1).texts().toString(), "Please enter first name" in run.texts())
        // an address that an account already uses: the screen offers to log in instead
        run.type(R.id.firstNameEditText, "Ben").type(R.id.lastNameEditText, "Ward").type(R.id.passwordEditText, "Secret123!")
        // The other fields are valid before the email is changed to the existing account's
        // address. Proceeding therefore fails on the address alone, and the screen offers a Log in
        // action that leads back to login.
        run.type(R.id.emailEditText, "ann.signup2@example.com").click(R.id.proceedCompatButton)
        assertTrue(run.texts().toString(), "This email is already taken" in run.texts() && "Existing user" in run.texts())
        run.clickAny("Log in").await(LoginActivity::class.java)
    }
}
