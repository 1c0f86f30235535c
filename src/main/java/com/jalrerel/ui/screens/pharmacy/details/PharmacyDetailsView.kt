/*
 * Contract through which the presenter hands the banners and pharmacy items to the fragment.
 */
package com.jalrerel.ui.screens.pharmacy.details

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.ui.model.Item

interface PharmacyDetailsView : BaseFragmentView {

    fun displayDetails(items: List<Item?>)
}
