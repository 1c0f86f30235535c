/*
 * Signs a user in with Google through the Play services sign-in client and reports the account as
 * a SocialUser to a SocialLoginCallback. init must run first, while the activity is alive, to
 * build a client that requests an ID token and the email. login(callback) stores the callback and
 * launches the sign-in screen under REC_SIGN_IN. The host activity forwards its result to
 * onActivityResult, which reads the account from the returned intent. Failures are turned into
 * error strings, while cancellation ends with no outcome callback.
 */
package com.jalrerel.ui.screens.auth.social

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.AppError
import java.lang.ref.WeakReference

class GoogleLoginManager : SocialLoginManager {


    companion object {
        /**
         * Request code that ties the sign-in screen's result back to this manager; results with
         * any other code are ignored in onActivityResult.
         */
        private const val REC_SIGN_IN = 10
    }

    private var socialLoginCallback: SocialLoginCallback? = null

    private var activityWeakReference: WeakReference<BaseActivity<*>>? = null

    private var mGoogleSignInClient: GoogleSignInClient? = null

    override fun init(activityWeakReference: WeakReference<BaseActivity<*>>) {
        this.activityWeakReference = activityWeakReference
        // Both dereferences throw if the activity has already been collected, so init has to be
        // called from a live activity.
        val gso: GoogleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activityWeakReference.get()!!.getString(R.string.google_auth_token))
                .requestEmail()
                .build()
        mGoogleSignInClient = GoogleSignIn.getClient(activityWeakReference.get()!!, gso)
    }

    private fun login() {
        if (socialLoginCallback == null) {
            throw NullPointerException("register SocialLoginCallback")
        }
        try {
            val signInIntent = mGoogleSignInClient?.signInIntent

            // A null intent, as when init never built the client, is reported before any progress
            // has been started.
            if (signInIntent == null) {
                socialLoginCallback?.onError(AppError().error)

            } else {
                activityWeakReference?.get()?.startActivityForResult(signInIntent, REC_SIGN_IN)
                socialLoginCallback?.startProgress()
            }
        } catch (e: Throwable) {
            socialLoginCallback?.finishProgress()
            socialLoginCallback?.onError(e.message)
        }

    }

    fun logout() {
        mGoogleSignInClient?.signOut()
    }

    override fun login(socialLoginCallback: SocialLoginCallback) {
        this.socialLoginCallback = socialLoginCallback
        login()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REC_SIGN_IN) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult rethrows a failed task's ApiException, so failures land in the catch block
            // below.
            val account: GoogleSignInAccount? = completedTask.getResult(ApiException::class.java)
            if (account != null) {
                val socialUser = SocialUser()
                socialUser.loginType = "google"
                socialUser.firstName = account.givenName
                socialUser.lastName = account.familyName
                socialUser.email = account.email
                socialUser.accessToken = account.idToken

                socialLoginCallback?.onSuccess(socialUser)

            } else {
                socialLoginCallback?.finishProgress()
                socialLoginCallback?.onError("Unable to fetch the Google Account. Please try again.")
            }
        } catch (e: Throwable) {
            // Progress is finished for every ApiException before the status code picks the
            // message; any other throwable ends without a callback.
            if (e is ApiException) {
                socialLoginCallback?.finishProgress()
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.
                when {
                    e.statusCode == GoogleSignInStatusCodes.SIGN_IN_FAILED -> {
                        socialLoginCallback?.onError("Play services requires update!")

                    }
                    e.statusCode == GoogleSignInStatusCodes.INTERNAL_ERROR -> {
                        socialLoginCallback?.onError(e.message)
                    }
                    // Any code other than SIGN_IN_CANCELLED and 13 reports the message and then
                    // onCancel. Those two codes end with only finishProgress, so a user who backs
                    // out sees no error.
                    e.statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED && e.statusCode != 13 -> {
                        socialLoginCallback?.onError(e.message)
                        socialLoginCallback?.onCancel()
                    }
                }
            }
        }
    }
}
