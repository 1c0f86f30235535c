/*
 * Defines the authentication-flow analytics events. Each constant carries the fixed string name
 * that providers receive when it is tracked through BaseAnalytics.
 */
package com.jalrerel.data.api.anylytics

/**
 * Providers only see the event string, so renaming a constant changes nothing in reports, but
 * changing its string value changes what is reported.
 */
enum class AuthEvents(override val event: String) : BaseEvents {
    CONTINUE_SEE_OPTIONS("continue_see_options"),
    CONTINUE_EMAIL("continue_email"),
    CONTINUE_GOOGLE("continue_google"),
    CONTINUE_FACEBOOK("continue_facebook"),
    CONTINUE_NHS("continue_nhs"),
    CONTINUE_BY_LOGIN("continue_by_login"),
    CONTINUE_BY_SIGNUP("continue_by_signup"),
    ENTER_EMAIL("enter_email"),
    LOGIN_WITH_PASSWORD("login_with_password"),
    EMAIL_VERIFICATION_SCREEN("email_verification_screen_loaded"),
    OPEN_MY_EMAIL("open_my_email"),
    EMAIL_VERIFIED("email_verified"),



    ACCOUNT_CREATED("account_created"),
    ACCOUNT_CREATED_NHS("account_created_nhs"),
    ACCOUNT_CREATED_FACEBOOK("account_created_facebook"),
    ACCOUNT_CREATED_GOOGLE("account_created_google"),
    ACCOUNT_CREATED_EMAIL("account_created_email"),
    ACCOUNT_CREATION_FAILED("account_creation_failed"),


    LOGIN_COMPLETED("login_completed"),
    WELCOME("welcome"),
    WELCOME_FIRST_LAUNCH("welcome_first_launch"),

}
