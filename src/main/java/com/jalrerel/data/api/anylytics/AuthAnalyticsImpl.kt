/*
 * Maps each sign-in and sign-up step to a fixed AuthEvents, MarketPlaceEvents or PharmacyEvents
 * constant and passes it to the inherited track. A few steps also call individual providers
 * directly through the nullable getters, and those calls are skipped when a getter returns null.
 */
package com.jalrerel.data.api.anylytics

class AuthAnalyticsImpl(providers: List<AnalyticsProvider>) : AuthAnalytics,
    BaseAnalytics(providers) {

    override fun enterEmail() {
        track(AuthEvents.ENTER_EMAIL)
    }

    override fun loginWithPassword() {
        track(AuthEvents.LOGIN_WITH_PASSWORD)
    }

    override fun continueSeeOptions() {
        track(AuthEvents.CONTINUE_SEE_OPTIONS)
    }

    /**
     * Matching is exact and case-sensitive; a method other than google, nhs, email or facebook
     * tracks nothing.
     */
    override fun continueWith(method: String) {
        when (method) {
            "google" -> {
                track(AuthEvents.CONTINUE_GOOGLE)
            }
            "nhs" -> {
                track(AuthEvents.CONTINUE_NHS)
            }
            "email" -> {
                track(AuthEvents.CONTINUE_EMAIL)
            }
            "facebook" -> {
                track(AuthEvents.CONTINUE_FACEBOOK)
            }
        }
    }

    override fun continueByLogin() {
        track(AuthEvents.CONTINUE_BY_LOGIN)
    }

    override fun continueBySignUp() {
        track(AuthEvents.CONTINUE_BY_SIGNUP)
    }

    override fun emailVerificationScreen() {
        track(AuthEvents.EMAIL_VERIFICATION_SCREEN)
    }

    override fun openMyEmail() {
        track(AuthEvents.OPEN_MY_EMAIL)
    }

    override fun emailVerified() {
        track(AuthEvents.EMAIL_VERIFIED)
    }

    override fun accountCreated(method: String) {
        when (method) {
            "google" -> {
                track(AuthEvents.ACCOUNT_CREATED_GOOGLE)
            }
            "nhs" -> {
                track(AuthEvents.ACCOUNT_CREATED_NHS)
            }
            "email" -> {
                track(AuthEvents.ACCOUNT_CREATED_EMAIL)
            }
            "facebook" -> {
                track(AuthEvents.ACCOUNT_CREATED_FACEBOOK)
            }
        }
        // Unlike continueWith, the generic ACCOUNT_CREATED event is tracked for any method string,
        // including unmatched ones.
        track(AuthEvents.ACCOUNT_CREATED)
        getBranchProvider()?.accountCreated()
        // Sends the raw event name straight to Smartlook, which AnalyticsManagerImpl adds only
        // when Utils.isHealthera() is true.
        getSmartlookProvider()?.track(AuthEvents.ACCOUNT_CREATED.event)
    }

    override fun accountCreationFailed() {
        track(AuthEvents.ACCOUNT_CREATION_FAILED)
    }

    override fun loginCompleted() {
        track(AuthEvents.LOGIN_COMPLETED)
        // Also reports the login to the Branch provider through its own loginSuccess call.
        getBranchProvider()?.loginSuccess()
    }

    override fun welcome() {
        track(AuthEvents.WELCOME)
    }

    override fun welcomeFirstLaunch() {
        track(AuthEvents.WELCOME_FIRST_LAUNCH)
    }

    override fun comJourneyStart() {
        track(MarketPlaceEvents.MP_COM_JOURNEY_START)
        getSmartlookProvider()?.track(MarketPlaceEvents.MP_COM_JOURNEY_START.event)
        // Passes a literal event name string to the Healthera provider rather than an enum
        // constant.
        getHealtheraAnalyticsProvider()?.track("mp_com_journey_start")
    }

    override fun nonCommissionJourneyStart() {
        track(PharmacyEvents.NON_COM_JOURNEY_START)
        getHealtheraAnalyticsProvider()?.track("non_com_journey_start")
    }
}
