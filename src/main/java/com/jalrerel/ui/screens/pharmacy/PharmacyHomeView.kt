/*
 * Callbacks the presenter uses to theme the screen, show a chain icon and render pharmacy tabs.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.data.api.model.response.Pharmacy

interface PharmacyHomeView : BaseFragmentView {
    fun loadPharmacyTheme(color: Int)
    fun loadPharmacyIcon(logoUrl: String?)
    fun loadPharmacyTabs(pharmacy: Pharmacy?)
}
