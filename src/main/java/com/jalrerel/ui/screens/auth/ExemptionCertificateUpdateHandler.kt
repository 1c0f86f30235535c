/*
 * Given loaded user preferences, sets their exemption certificate to the one held at construction
 * and passes the changed object to the user manager for updating.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.model.ExemptionCertificate
import com.jalrerel.data.api.model.UserPreferences

internal class ExemptionCertificateUpdateHandler(
            private val exemptionCertificate: ExemptionCertificate,
            private val userManager: UserManagerImpl
        ) : ((UserPreferences) -> Unit) {

            override fun invoke(preference: UserPreferences) {
                preference.exemptionCertificate = exemptionCertificate
                userManager.updateUserPreference(preference)
            }
        }
