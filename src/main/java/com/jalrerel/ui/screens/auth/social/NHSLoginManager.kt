/*
 * Signs a user in through an OpenID Connect authorization-code flow using the AppAuth library, and
 * hands the resulting authorization code to a SocialLoginCallback as a SocialUser. init fetches
 * the provider's discovery document asynchronously, builds the request and starts the browser flow
 * itself as soon as the configuration arrives. login(callback) only stores the callback, so it
 * must be called before that fetch finishes or the flow never starts. The host forwards activity
 * results to onActivityResult, which parses the response or the error from the returned intent.
 */
package com.jalrerel.ui.screens.auth.social

import android.content.Intent
import android.net.Uri
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.AppError
import com.jalrerel.logDebug
import java.lang.ref.WeakReference
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ResponseTypeValues

/**
 * loginType is copied as is onto the SocialUser produced on success.
 */
class NHSLoginManager(val loginType: String) : SocialLoginManager {

    companion object {
        private const val REC_NHS_LOGIN = 100
    }

    private val nhsAuthScope = "openid email profile profile_extended gp_integration_credentials phone"
    /**
     * Sent with the request and also passed on in the SocialUser, since under OAuth an
     * authorization code is only valid together with the same redirect URI.
     */
    private val nhsRedirectionURL = "com.healthera.jalrerel:/nhs2redirect"

    private var socialLoginCallback: SocialLoginCallback? = null
    private lateinit var authRequest: AuthorizationRequest
    private var authService: AuthorizationService? = null
    private lateinit var activityWeakReference: WeakReference<BaseActivity<*>>


    override fun init(activityWeakReference: WeakReference<BaseActivity<*>>) {
        this.activityWeakReference = activityWeakReference

        activityWeakReference.get()?.let { activity ->
            val nhsLoginUrl = activity.getString(R.string.nhs_login_url)
            val clientId = activity.getString(R.string.nhs_client_id)
            // This callback runs after the fetch completes; any error is reported before progress
            // has been started.
            AuthorizationServiceConfiguration.fetchFromUrl(Uri.parse(nhsLoginUrl)) { serviceConfiguration, ex ->
                if (ex != null) {
                    logDebug(NHSLoginManager::class.java, ex.toString())
                    socialLoginCallback?.onError("NHS Login: ${ex.errorDescription}, Please try again!")
                } else {
                    serviceConfiguration?.let {
                        authRequest = AuthorizationRequest.Builder(
                            serviceConfiguration,  // the authorization
                            // service configuration
                            clientId,  // the client ID, typically
                            // pre-registered and static
                            ResponseTypeValues.CODE,  // the response_type value: we want a code
                            Uri.parse(nhsRedirectionURL)
                        ).setCodeVerifier(null).setScope(nhsAuthScope).build()

                        login()
                    } ?: apply {
                        socialLoginCallback?.onError("NHS Login Error, Please try again!")
                    }
                }
            }
        }

    }

    override fun login(socialLoginCallback: SocialLoginCallback) {
        this.socialLoginCallback = socialLoginCallback
    }

    private fun login() {
        // With no callback registered yet the call does nothing, and nothing retries it later.
        if (socialLoginCallback != null) {
            try {
                activityWeakReference.get()?.let {
                    authService = AuthorizationService(it)
                    val requestIntent = authService!!.getAuthorizationRequestIntent(authRequest)
                    // Launching from the current fragment, when there is one, routes the result to
                    // that fragment's onActivityResult; otherwise the activity receives it.
                    val fragment = it.currentFragment
                    fragment?.startActivityForResult(requestIntent, REC_NHS_LOGIN) ?: kotlin.run {
                        it.startActivityForResult(requestIntent, REC_NHS_LOGIN)
                    }
                    socialLoginCallback?.startProgress()
                }

            } catch (e: Exception) {
                socialLoginCallback?.finishProgress()
                socialLoginCallback?.onError(e.message ?: AppError().error)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // A null intent is reported as an error whatever the request code.
        if (data != null) {
            if (requestCode == REC_NHS_LOGIN) {
                handleSignInResult(AuthorizationResponse.fromIntent(data), AuthorizationException.fromIntent(data))
            }

        } else {
            socialLoginCallback?.onError(AppError().error)
        }
    }

    private fun handleSignInResult(response: AuthorizationResponse?, error: AuthorizationException?) {
        // A response takes precedence over an error; with neither present nothing is reported.
        if (response != null && socialLoginCallback != null) {
            val nhsUser = SocialUser(
                accessToken = response.authorizationCode,
                loginType = loginType,
                redirectUri = nhsRedirectionURL
            )
            socialLoginCallback?.onSuccess(nhsUser)
        } else if (error != null) {
            // A user cancellation, or an error without a description, only finishes progress
            // instead of showing a message.
            val isShowError = error.errorDescription != null && !error.errorDescription!!.contains("User cancelled flow")
            if (isShowError) {
                socialLoginCallback?.onError(error.errorDescription)
            } else {
                socialLoginCallback?.finishProgress()
            }
        }
    }
}
