/*
 * Contract the presenter drives: it shows the action rows and sets the dependent's name as the
 * title.
 */
package com.jalrerel.ui.screens.carer

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.ui.model.Item

interface DependentProfileView : BaseActivityView {
    fun displayActionList(items: List<Item>)

    fun updateTitle(dependentFullName: String)
}
