/*
 * Stores fetched user preferences in the data manager, including a null result.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.model.UserPreferences

private class UserPreferencesSaver(
    private val userManager: UserManagerImpl,
) : Function1<UserPreferences?, Unit> {

    override operator fun invoke(result: UserPreferences?) {

        // No callback follows the store.
        userManager.dataManager.setUserPreferences(result)
    }
}
