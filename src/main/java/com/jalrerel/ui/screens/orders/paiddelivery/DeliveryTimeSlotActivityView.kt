/*
 * Lists the calls the time slot presenter makes on its screen: show the slot list, reach its
 * recycler for redraws, toggle proceed and confirm the update.
 */
package com.jalrerel.ui.screens.orders.paiddelivery

import android.view.View
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.ui.model.Item

interface DeliveryTimeSlotActivityView : BaseView {
    fun displayTimeSlots(items : List<Item>)
    fun displayNoSlots()
    fun timesRecyclerView() : SmartRecyclerView<Item, View>
    fun enableProceed(enable: Boolean)
    fun showConfirmationDialog(estimatedDelivery: String)
}
