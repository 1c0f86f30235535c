/*
 * Contract the selection presenters drive: setting the title, toggling the nominate button and
 * showing a pharmacy with its list items.
 */
package com.jalrerel.ui.screens.pharmacy.selection

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.ui.model.Item

interface SelectionView : BaseActivityView {

    fun setTitle(title: String)
    fun hideNominateButton(hide: Boolean)
    fun displayPharmacy(pharmacy: Pharmacy, items: ArrayList<Item>)
}
