/*
 * Contract through which the presenter gives the welcome screen the pharmacy to display.
 */
package com.jalrerel.ui.screens.register

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.data.api.model.response.Pharmacy

interface UnauthorisedPharmacyWelcomeActivityView : BaseActivityView {
    fun displayPharmacy(pharmacy: Pharmacy)
}
