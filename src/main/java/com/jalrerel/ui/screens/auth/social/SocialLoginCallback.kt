/*
 * Receives progress and outcome events from a SocialLoginManager sign-in flow.
 */
package com.jalrerel.ui.screens.auth.social

interface SocialLoginCallback {
    fun startProgress()
    fun finishProgress()
    fun onSuccess(socialUser: SocialUser)
    fun onCancel()
    fun onError(error: String?)
}
