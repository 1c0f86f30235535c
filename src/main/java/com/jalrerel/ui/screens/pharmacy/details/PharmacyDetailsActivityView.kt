/*
 * Callbacks that put a logo and a theme colour on the toolbar.
 */
package com.jalrerel.ui.screens.pharmacy.details

import com.jalrerel.base.presenter.BaseFragmentActivityView

interface PharmacyDetailsActivityView : BaseFragmentActivityView {

    fun loadPharmacyIcon(logoUrl: String?)

    fun loadPharmacyTheme(color: Int)
}
