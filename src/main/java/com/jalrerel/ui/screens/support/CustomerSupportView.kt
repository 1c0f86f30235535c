/*
 * Receives the ordered support action list from the presenter for display.
 */
package com.jalrerel.ui.screens.support

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.ui.widgets.ListItem

interface CustomerSupportView : BaseFragmentView {

    fun displayActions(actions: List<ListItem>)
}
