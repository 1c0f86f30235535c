/*
 * Sign-in and sign-up analytics calls, one per screen or step; continueWith and accountCreated
 * take the login method as a string.
 */
package com.jalrerel.data.api.anylytics

interface AuthAnalytics : AnalyticsTracker {
    fun enterEmail()
    fun loginWithPassword()
    fun continueSeeOptions()
    fun continueWith(method: String)
    fun continueByLogin()
    fun continueBySignUp()
    fun emailVerificationScreen()
    fun openMyEmail()
    fun emailVerified()
    fun accountCreated(method: String)
    fun accountCreationFailed()
    fun loginCompleted()
    fun welcome()
    fun welcomeFirstLaunch()
    fun comJourneyStart()
    fun nonCommissionJourneyStart()
}
