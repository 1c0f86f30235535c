/*
 * Contract the address presenters use to show rows, toggle proceed, and reach the list for
 * anchoring popups.
 */
package com.jalrerel.ui.screens.address

import android.view.View
import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.ui.model.Item

interface AddressesView : BaseActivityView {
    val recyclerView: SmartRecyclerView<Item, View>

    fun enableProceed(enable: Boolean)

    fun displayActions(actions: List<Item>)
}
