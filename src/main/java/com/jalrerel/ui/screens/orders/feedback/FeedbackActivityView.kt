/*
 * Screen contract the feedback presenter drives: it fills the medicines card, reason list, title
 * and image, toggles proceed, reads the typed text and shows the thank-you dialog.
 */
package com.jalrerel.ui.screens.orders.feedback

import com.jalrerel.base.presenter.BaseView
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel

interface FeedbackActivityView: BaseView {
    fun getRecyclerView() : SmartRecyclerView<Action, FeedbackItemView>?
    fun displayMedicines(repeatOrderViewModel: RepeatOrderViewModel)
    fun displayOptions(feedbackList: ArrayList<Action>)
    fun enableProceed(enable: Boolean)
    fun showConfirmationDialog()
    fun getFeedbackText() : String
    fun setRatingTitle(title: String)
    fun setImage(icon: Int)
}
