/*
 * Contract the reminders presenter drives: it gets the built rows, refreshes them through
 * recyclerView and toggles the proceed action.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import android.view.View
import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.ui.model.Item

interface MedicineRemindersView : BaseActivityView {
    fun displayOptions(options: ArrayList<Item>)
    val recyclerView: SmartRecyclerView<Item, View>?
    fun enableProceed(enable: Boolean)
}
