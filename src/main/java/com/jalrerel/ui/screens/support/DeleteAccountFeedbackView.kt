/*
 * Lets the presenter read the chosen reason and show the list of selectable reasons.
 */
package com.jalrerel.ui.screens.support

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.ui.model.SelectableItem

interface DeleteAccountFeedbackView : BaseActivityView {

    fun getReason(): String?

    fun displayReasons(reasons: List<SelectableItem>)
}
