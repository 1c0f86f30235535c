/*
 * Shows the order checklist screen. The presenter pushes an info line and a list of checklist rows
 * into it, and the primary OK button hands control back to the presenter to move the order on.
 * Rows are built as CheckListItemView children of a plain LinearLayout, not an adapter-backed
 * list.
 */
package com.jalrerel.ui.screens.orders.checklist

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.orders.checklist.component.CheckListItemView
import com.jalrerel.ui.screens.orders.checklist.component.CheckListItemViewModel

class OrderCheckListActivity : BaseButtonActivity<OrderCheckListActivityPresenter>(), OrderCheckListView {

    private lateinit var textViewChecklistInfo: TextView
    private lateinit var listViewCheckList: LinearLayout

    /**
     * The presenter is taken from the activity component, and onPrimaryButtonClicked depends on it
     * having been set here.
     */
    override fun inject(activityComponent: ActivityComponent) {
        this.presenter = activityComponent.orderCheckListActivityPresenter
    }

    override fun onPrimaryButtonClicked() {
        this.presenter.proceed()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_order_checklist
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setCentralisedTitle(getString(R.string.provide_some_details))
        // Views are looked up here. Calling displayInfo or displayItems before this point would
        // throw on the uninitialised lateinit fields.
        textViewChecklistInfo = findViewById(R.id.textViewChecklistInfo)
        listViewCheckList = findViewById(R.id.listViewCheckList)
    }

    override fun primaryButtonText(): Int {
        return R.string.ok
    }

    override fun displayInfo(information: String) {
        textViewChecklistInfo.text = information
    }

    override fun displayItems(checkListItems: ArrayList<CheckListItemViewModel>) {
        // Clearing first means a repeated call, such as one on each resume, replaces the rows
        // instead of adding a second set of three.
        listViewCheckList.removeAllViews()
        checkListItems.forEach { item ->
            val view = CheckListItemView(this)
            view.bind(item)
            listViewCheckList.addView(view)
        }
    }
}
