/*
 * Lists the snake_case event names for user-profile analytics. Each constant exposes its string
 * through the `BaseEvents` event property, and `UserAnalyticsImpl` passes the constant to `track`.
 */
package com.jalrerel.data.api.anylytics

enum class UserEvents(override val event: String) : BaseEvents {
    PROFILE_VIEW_LOADED("profile_view_loaded"),
    ATTRIBUTION_SCREEN_LOADED("attribution_screen_loaded"),
    ATTRIBUTION_SAVED("attribution_saved"),
    ATTRIBUTION_SKIPPED("attribution_skipped"),
    ADDRESS_SELECTED("address_selected"),
    ADDRESS_SEARCHED("address_searched"),
    USER_DETAILS_SAVED("user_details_saved"),
    DEPENDENT_ADDED("dependent_added"),
    ADD_DEPENDENT_FAILED("add_dependent_failed"),
    MYPROFILE_AVATAR_CHANGED("myprofile_avatar_changed"),

}
