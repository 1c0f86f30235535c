/*
 * The contract the home presenter drives: replacing the whole displayed item list, exposing the
 * recycler view whose items are saved and refreshed, and showing a coming-soon notice for
 * services.
 */
package com.jalrerel.ui.screens.home

import android.view.View
import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.ui.model.Item

interface MarketplaceHomeView: BaseFragmentView {
    fun showAppointmentsComingSoon()

    fun displayItems(items: List<Item>)

    val recyclerView: SmartRecyclerView<Item, View>
}
