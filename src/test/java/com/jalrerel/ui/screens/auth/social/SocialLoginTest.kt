/*
 * Tests the welcome screen's three social log-ins. Each test taps a provider button through
 * run.answer, whose lambda checks the intent the app launched and returns a result code and result
 * intent. The app then opens home for an existing account, or the notification screen for a new
 * one. assertApiKnows posts the same token to users/social-login to check that the API now ties it
 * to the expected user. jwt builds the Google id token, and the last test checks what each
 * provider's refusal or failure leaves on screen.
 */
package com.jalrerel.ui.screens.auth.social

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.Status
import com.jalrerel.AppRun
import com.jalrerel.R
import com.jalrerel.ui.screens.MainActivity
import com.jalrerel.ui.screens.auth.WelcomeActivity
import com.jalrerel.ui.screens.register.onboard.NotificationPermissionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/** Social log-in from the welcome screen: the provider's answer, then the token reaching stubs/api. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SocialLoginTest {

    /** A token as the provider signs it: header.claims.signature, claims in base64url JSON. */
    private fun jwt(claims: String): String {
        // The encoder drops padding, as token segments do. Header and claims are encoded from
        // their JSON text, and the signature segment is a fixed string.
        val b64 = Base64.getUrlEncoder().withoutPadding()
        return b64.encodeToString("""{"alg":"RS256"}""".toByteArray()) + "." + b64.encodeToString(claims.toByteArray()) + ".c2ln"
    }

    /** The API knows the token from the app's log-in: the same token now logs in an existing user. */
    private fun assertApiKnows(type: String, token: String, email: String) {
        // No auth token is sent; the access token in the body identifies the person. new_user
        // being false shows that the app's earlier log-in already tied this token to the account.
        val answer = AppRun.call("POST", "users/social-login", null, """{"login_type":"$type","access_token":"$token"}""")
            .getAsJsonArray("data")[0].asJsonObject
        assertFalse(answer.get("new_user").asBoolean)
        assertEquals(email, answer.getAsJsonObject("user").get("username").asString)
    }

    @Test
    fun googleSignInOfAnAccountHolderOpensHome() {
        val email = "ann.google1@example.com"
        AppRun.account(email)
        val run = AppRun().start()
        run.await(WelcomeActivity::class.java)
        val idToken = jwt("""{"iss":"https://accounts.google.com","sub":"g-1001","email":"$email","given_name":"Ann","family_name":"Lee"}""")
        // The lambda first checks that the app launched Google's sign-in screen. It then returns
        // RESULT_OK with an account under the "googleSignInAccount" extra, carrying the same id
        // token that assertApiKnows sends later.
        run.answer(R.id.googleButton) { asked ->
            assertEquals(SignInHubActivity::class.java.name, asked.component?.className)
            val account = GoogleSignInAccount.zab("g-1001", idToken, email, "Ann Lee", "Ann", "Lee", null,
                Long.MAX_VALUE / 1000, "g-1001", HashSet())
            Activity.RESULT_OK to Intent().putExtra("googleSignInAccount", account)
        }
        run.await(MainActivity::class.java)
        assertApiKnows("google", idToken, email)
    }

    @Test
    fun facebookSignInOfANewPersonStartsTheirAccount() {
        val token = "EAAB-facebook-ann-2"
        val run = AppRun().start()
        run.await(WelcomeActivity::class.java)
        run.answer(R.id.facebookButton) { asked ->
            assertEquals(LoginManager.LOGIN_ACTION, asked.action)
            Activity.RESULT_OK to Intent()
                .putExtra(LoginManager.EXTRA_ACCESS_TOKEN, token)
                .putExtra(LoginManager.EXTRA_USER_ID, "fb-2")
                .putExtra(LoginManager.EXTRA_PROFILE, """{"email":"ann.facebook2@example.com","first_name":"Ann","last_name":"Lee"}""")
        }
        // a new account: the code asks for the notification permission first (Android 13+)
        run.await(NotificationPermissionsActivity::class.java)
        // No account existed before, so the app goes to the notification screen. The username the
        // API holds is the access token followed by "@facebook.invalid", not the profile's email.
        assertApiKnows("facebook", token, "$token@facebook.invalid")
    }

    @Test
    fun nhsLoginSendsTheCodeFromTheNhsPageToTheApi() {
        val run = AppRun().start()
        run.await(WelcomeActivity::class.java)
        // Starts empty and is filled inside the answer lambda, so the later assertion uses the
        // code the page redirected with.
        var code = ""
        run.answer(R.id.nhsLoginButton) { asked ->
            // the person signs in on the NHS login page that the browser opens
            val page = URL(asked.data.toString() + "&email=ann.nhs3%40example.com&given_name=Ann&family_name=Lee")
                .openConnection() as HttpURLConnection
            // Redirects are not followed, so the 302 and its Location header can be read. The code
            // parameter of that redirect is what the app receives back through the ACTION_VIEW
            // intent.
            page.instanceFollowRedirects = false
            assertEquals(302, page.responseCode)
            val redirect = Uri.parse(page.getHeaderField("Location"))
            code = redirect.getQueryParameter("code")!!
            Activity.RESULT_OK to Intent(Intent.ACTION_VIEW, redirect)
        }
        // a new account: the code asks for the notification permission first (Android 13+)
        run.await(NotificationPermissionsActivity::class.java)
        assertApiKnows("nhs", code, "ann.nhs3@example.com")
    }

    @Test
    fun refusalsAndFailuresOfTheProvidersKeepTheWelcomeScreen() {
        val run = AppRun().start()
        run.await(WelcomeActivity::class.java)
        // the person cancels on the NHS login page: no error, still on the welcome screen
        run.answer(R.id.nhsLoginButton) { asked ->
            val page = URL(asked.data.toString() + "&cancel=1").openConnection() as HttpURLConnection
            page.instanceFollowRedirects = false
            Activity.RESULT_OK to Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location")))
        }
        run.await(WelcomeActivity::class.java)
        // Google's screen is closed: cancelled, nothing shown
        run.answer(R.id.googleButton) {
            // SIGN_IN_CANCELLED comes back with RESULT_CANCELED, and no Play services message may
            // appear for it, unlike the SIGN_IN_FAILED case at the end.
            Activity.RESULT_CANCELED to Intent().putExtra("googleSignInStatus", Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED))
        }
        run.await(WelcomeActivity::class.java)
        assertFalse(run.texts().toString(), run.texts().any { it.contains("Play services") })
        // the person signs in to Facebook but does not share their email: the app can't log in and says so
        run.answer(R.id.facebookButton) {
            // The profile JSON has no email key, and the toast must carry "No value for email".
            Activity.RESULT_OK to Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "EAAB-no-email")
                .putExtra(LoginManager.EXTRA_PROFILE, """{"first_name":"Ann","last_name":"Lee"}""")
        }
        run.await(WelcomeActivity::class.java)
        assertTrue(ShadowToast.getTextOfLatestToast().toString(), ShadowToast.getTextOfLatestToast().contains("No value for email"))
        // Google's sign-in fails: the code's message
        run.answer(R.id.googleButton) {
            Activity.RESULT_OK to Intent().putExtra("googleSignInStatus", Status(GoogleSignInStatusCodes.SIGN_IN_FAILED))
        }
        // No wait comes first here; the toast is read straight after the answer.
        assertEquals("Play services requires update!", ShadowToast.getTextOfLatestToast())
    }
}
