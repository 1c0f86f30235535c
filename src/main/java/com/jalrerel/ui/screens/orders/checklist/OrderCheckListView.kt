/*
 * Contract the presenter uses to push the checklist info text and the full set of rows.
 */
package com.jalrerel.ui.screens.orders.checklist

import com.jalrerel.base.presenter.BaseView
import com.jalrerel.ui.screens.orders.checklist.component.CheckListItemViewModel

interface OrderCheckListView : BaseView {
    fun displayInfo(information: String)
    fun displayItems(checkListItems: ArrayList<CheckListItemViewModel>)
}
