/*
 * Contract the products presenter drives: it passes the finished list of rows for display.
 */
package com.jalrerel.ui.screens.pharmacy.products

import android.view.View
import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.ui.model.Item

interface PharmacyProductsView : BaseFragmentView {

    fun getRecyclerView(): SmartRecyclerView<Item, View>

    fun displayDetails(actions: List<Item>)
}
