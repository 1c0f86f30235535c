/*
 * Success callback that ignores the refreshed UserPreferences and has no side effects.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.model.UserPreferences

private object RefreshUserPreferenceIgnoredResult : Function1<UserPreferences, Unit> {

    override operator fun invoke(preferences: UserPreferences) = Unit
}
