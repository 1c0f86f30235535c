/*
 * Given loaded preferences, clears any exemption certificate, stores the held status string, and
 * hands the changed preferences to the user manager for updating.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.model.UserPreferences

internal class ExemptionStatusPreferenceHandler(
            private val exemptionStatus: String,
            private val userManager: UserManagerImpl
        ) : ((UserPreferences) -> Unit) {
            override fun invoke(preference: UserPreferences) {
                preference.exemptionCertificate = null
                preference.exemptionStatus = exemptionStatus
                userManager.updateUserPreference(preference)
            }
        }
