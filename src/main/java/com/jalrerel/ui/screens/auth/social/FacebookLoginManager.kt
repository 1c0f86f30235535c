/*
 * Signs a user in with Facebook and turns the account's profile into a SocialUser handed to the
 * registered SocialLoginCallback. login(callback) stores the callback, then either reuses a
 * still-current access token or opens the Facebook login dialog and registers this object on
 * callbackManager. The host activity must pass its results to onActivityResult so callbackManager
 * can route them to onSuccess, onCancel or onError. Every success path then runs a Graph "me"
 * request whose reply fills the SocialUser. Progress starts at login and is finished before each
 * outcome is reported.
 */
package com.jalrerel.ui.screens.auth.social

import android.content.Intent
import android.os.Bundle
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.ui.screens.base.OnActionListener
import java.lang.ref.WeakReference

class FacebookLoginManager : SocialLoginManager, FacebookCallback<LoginResult> {

    private var loginManager: LoginManager? = null
    /**
     * Created once per instance; the same manager receives both the callback registration and the
     * forwarded activity results, so the two always refer to one object.
     */
    var callbackManager = CallbackManager.Factory.create()
    var activityWeakReference: WeakReference<BaseActivity<*>>? = null
    var socialLoginCallback: SocialLoginCallback? = null

    override fun init(activityWeakReference: WeakReference<BaseActivity<*>>) {
        this.activityWeakReference = activityWeakReference
    }


    private fun login(callbackManager: CallbackManager) {
        if (socialLoginCallback == null) {
            throw NullPointerException("register SocialLoginCallback")
        }
        socialLoginCallback?.startProgress()

        // A token left from an earlier session skips the dialog and goes straight to fetching the
        // profile.
        val accessToken = AccessToken.getCurrentAccessToken()
        if (accessToken != null) {
            getUserDetails(accessToken)
        } else {
            loginManager = LoginManager.getInstance()
            activityWeakReference?.get()?.let { activity ->
                loginManager?.logInWithReadPermissions(activity, listOf("email,public_profile"))
            }

            loginManager?.registerCallback(callbackManager, this)
        }
    }

    /**
     * Runs asynchronously. If reading the reply fails, including a missing field, the error is
     * reported, the token is cleared and the user is logged out, so the next login shows the
     * dialog again.
     */
    private fun getUserDetails(accessToken: AccessToken, onActionListener: OnActionListener<SocialUser>) {
        GraphRequest.newMeRequest(accessToken) { json, _ ->
            try {
                val socialUser = SocialUser().apply {
                    loginType = "facebook"
                    email = json?.getString("email")
                    firstName = json?.getString("first_name")
                    lastName = json?.getString("last_name")
                    this.accessToken = accessToken.token
                }
                onActionListener.onAction(socialUser)
            } catch (t: Throwable) {
                // Call onError to handle the error
                onError(FacebookException(t.message))
                // Reset the access token and log out
                AccessToken.setCurrentAccessToken(null)
                loginManager?.logOut()
            }
        }.apply {
            val bundle = Bundle().apply {
                putString("fields", "email,first_name,last_name")
            }
            parameters = bundle
            executeAsync()
        }
    }


    private fun getUserDetails(accessToken: AccessToken) {
        getUserDetails(accessToken, OnActionListener<SocialUser> { socialUser: SocialUser -> this.onUserDetailsFetched(socialUser) })
    }


    override fun login(socialLoginCallback: SocialLoginCallback) {
        this.socialLoginCallback = socialLoginCallback
        login(callbackManager)
    }

    override fun onSuccess(result: LoginResult) {
        getUserDetails(result.accessToken)
    }

    private fun onUserDetailsFetched(socialUser: SocialUser) {
        socialLoginCallback?.finishProgress()
        socialLoginCallback?.onSuccess(socialUser)
    }

    override fun onCancel() {
        // Clears any current token so a later login opens the dialog instead of reusing it.
        AccessToken.setCurrentAccessToken(null)
        socialLoginCallback?.finishProgress()
        socialLoginCallback?.onCancel()
    }

    override fun onError(error: FacebookException) {
        socialLoginCallback?.finishProgress()
        socialLoginCallback?.onError(error.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
