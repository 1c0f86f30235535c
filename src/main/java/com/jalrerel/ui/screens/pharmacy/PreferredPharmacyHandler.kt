/*
 * Saves a pharmacy as preferred or not preferred once the current UserPreferences arrive. It shows
 * progress, then asks the user manager to store a new preference. Success goes to
 * PreferredPharmacyResponseHandler and failure goes to errorHandler.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.request.UserPreferencePreferredPharmacy
import com.jalrerel.data.api.model.response.Pharmacy

internal class PreferredPharmacyHandler(
        private val context: BaseActivity<*>,
        private val impl: PharmacyManagerImpl,
        private val status: Boolean,
        private val pharmacy: Pharmacy,
        private val errorHandler: (Throwable) -> Unit,
        private val responseHandler: (UserPreferences) -> Unit
) : (UserPreferences) -> Unit {

    override fun invoke(userPreferences: UserPreferences) {
        // Progress is shown here, but nothing in this class hides it, so the later handlers own
        // that step.
        context.showProgress()
        impl.userManager.updatePreferredPharmacyUserPreferences(
                status,
                pharmacy,
                UserPreferencePreferredPharmacy.newPreference(
                        pharmacy.pharmacyId,
                        status,
                        !impl.isCommissionable,
                        impl.selectionMethod
                ),
                PreferredPharmacyResponseHandler(
                        impl,
                        userPreferences,
                        pharmacy,
                        status,
                        responseHandler,
                        context,
                        errorHandler
                ),
                errorHandler
        )
    }
}
