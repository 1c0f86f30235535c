/*
 * Runs after the preferred-pharmacy update succeeds and hands the stored state on to
 * impl.updatePharmacy.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.response.Pharmacy

internal class PreferredPharmacyResponseHandler(
        private val impl: PharmacyManagerImpl,
        private val userPreferences: UserPreferences,
        private val pharmacy: Pharmacy,
        private val status: Boolean,
        private val responseHandler: (UserPreferences) -> Unit,
        private val context: BaseActivity<*>,
        private val errorHandler: (Throwable) -> Unit
) : (UserPreferences) -> Unit {
    /**
     * The reply passed as it is ignored, and the userPreferences captured before the update are
     * forwarded instead.
     */
    override fun invoke(it: UserPreferences) {
        impl.updatePharmacy(
                userPreferences,
                pharmacy,
                status,
                responseHandler,
                context,
                errorHandler
        )
    }
}
