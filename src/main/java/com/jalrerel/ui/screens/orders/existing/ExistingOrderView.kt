/*
 * Contract a fragment fulfils so its presenter can reach the item list, show items, and enable or
 * reveal the proceed button.
 */
package com.jalrerel.ui.screens.orders.existing

import android.view.View
import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.ui.model.Item

interface ExistingOrderView: BaseFragmentView {

    fun getRecyclerView() : SmartRecyclerView<Item, View>?
    fun displayItems(items : ArrayList<Item>)

    fun enableProceed(enable: Boolean)
    fun setVisibleProceed()
}
