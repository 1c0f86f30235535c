/*
 * Receives user preferences and discards them, so invoking it has no effect.
 */
package com.jalrerel.ui.screens.orders

import com.jalrerel.data.api.model.UserPreferences

internal object MissingPaymentCardUserPreferencesHandler : (UserPreferences) -> Unit {
    override fun invoke(it: UserPreferences) {
        // The result is ignored
    }
}
