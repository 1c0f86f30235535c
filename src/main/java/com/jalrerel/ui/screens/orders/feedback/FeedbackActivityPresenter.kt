/*
 * Drives the rating screen: initialise loads the order named by the intent's Order extra, then
 * fills the view with its medicines, an icon, and a reason list chosen by delivery or collection.
 * setRating and onItemSelected change shared state, the rating and the isSelected flags in
 * feedbackList, which proceed later packs into a FeedbackUpdateRequest. A successful send logs
 * analytics and shows a thank-you dialog whose Done closes the screen through OrderNavigator. A
 * missing id, a failed load or a missing order each end in finish.
 */
package com.jalrerel.ui.screens.orders.feedback

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.request.FeedbackUpdateRequest
import com.jalrerel.data.api.model.request.ReviewText
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel
import com.jalrerel.utils.ViewUtils
import javax.inject.Inject

class FeedbackActivityPresenter @Inject constructor(
    dataManager: DataManager,
    private val analyticsManager: AnalyticsManager,
    private val orderNavigator: OrderNavigator,
    private val ordersManager: OrdersManager
): BasePresenter<FeedbackActivityView>(dataManager)  {

    private var orderId : String? = null
    private var order: Order? = null
    /**
     * Stays 0 until the rating bar reports a value; proceed is enabled only while it is above
     * zero.
     */
    private var rating = 0f
    private var ratingUpdated = false
    /**
     * Reasons shown to the user; each entry's isSelected flag is the only record of what was
     * chosen.
     */
    private var feedbackList: ArrayList<Action> = ArrayList()
    /**
     * Defaults to delivery until the order loads, so a rating change made before then uses the
     * delivery option rules.
     */
    private var isDelivery = true

    fun initialise() {
        orderId = baseActivity.intent.getStringExtra("Order")
        orderId?.let {
            // On success the same order object is also passed to the medicines card as a
            // RepeatOrderViewModel.
            ordersManager.loadOrderOnce(it , success = { order ->
                onRepeatLoaded(order)
                view?.displayMedicines(order as RepeatOrderViewModel)
            }, failure = {
                finish()
            })
        }?: run {
            finish()
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // isPopup defaults to false when the launching intent does not set it.
        analyticsManager.getOrder().orderReviewLoaded(baseActivity.intent.getBooleanExtra("isPopup", false))
    }

    private fun onRepeatLoaded(order: Order) {
        this.order = order
        this.isDelivery = order.isDeliveryOrder()

        //set default feedback list
        view.setImage(if (isDelivery) R.drawable.ic_delivery_van else R.drawable.ic_pharmacy_collection)
        // Collection orders get their own string array; the delivery array also gives the base
        // length that setRating compares against.
        val options = ViewUtils.getStringArray(view.getViewContext(), if (isDelivery) R.array.feedbackList else R.array.feedbackListCollection)
        // Each option is appended to feedbackList as an unselected Action.
        options.toCollection(ArrayList()).forEach { option ->
            feedbackList.add(Action.input(option).also { it.isSelected = false })
        }
        view.displayOptions(feedbackList)

        // Re-checks the button against any rating set before the load finished.
        enableProceed()
    }

    private fun enableProceed() {
        view.enableProceed(rating > 0f)
    }

    fun proceed() {
        // Without a loaded order there is nothing to rate, so the screen just closes.
        order?.let { order ->
            view.showProgress()
            // Only ticked reasons are sent, as their display text.
            val reviewText = feedbackList.filter { it.isSelected }.map { ReviewText(it.value) }
            ordersManager.feedback(order,
                FeedbackUpdateRequest(orderId = orderId, rating = rating,
                        reasons = if(reviewText.isEmpty()) null else reviewText,
                        review = view.getFeedbackText().let { if (it.isEmpty()) null else it }),
                success = {
                    view.dismissProgress()
                    onRatingUpdated()
                }, failure = {
                    view.dismissProgress()
                    onError(it)
                })
        } ?: finish()
    }

    private fun onRatingUpdated() {
        order?.let { order ->
            ratingUpdated = true
            analyticsManager.getOrder().orderReviewCompleted(
                isPopup = baseActivity.intent.getBooleanExtra("isPopup", false),
                hasTimeSlots = order.hasDeliveryTimeSlots())
            view.showConfirmationDialog()
        } ?: finish()
    }

    fun onItemSelected(item: Action) {
        // indexOf finds the first entry equal to the clicked Action, and its flag is flipped.
        feedbackList[feedbackList.indexOf(item)].isSelected = !item.isSelected
        view.getRecyclerView()?.notifyDataSetChanged()
    }

    fun setRating(rating: Float) {
        this.rating = rating
        view.enableProceed(rating > 0f)

        // Exactly 5.0 asks what was liked; any lower score asks what can be improved.
        view.setRatingTitle(if (rating == 5.0f) getString(R.string.great_what_did_you_like_about_it) else getString(R.string.what_can_be_improve))

        // Example with a delivery array of N options: a rating of 3 grows the list to N+1 with the
        // didnt_receive option, and a later 5 removes that last entry again; repeated lower
        // ratings add it only once, because the size check needs exactly N.
        if (isDelivery) {
            if (rating == 5.0f) {
                if (feedbackList.size > ViewUtils.getStringArray(view.getViewContext(), R.array.feedbackList).size)
                    feedbackList.removeAt(feedbackList.size - 1)
            } else {
                if (feedbackList.size == ViewUtils.getStringArray(view.getViewContext(), R.array.feedbackList).size) {
                    feedbackList.add(Action.input(getString(R.string.didnt_receive)).also { it.isSelected = false })
                }
            }
        }

        // One refresh covers the changed selection rows and any appended or removed option.
        view.getRecyclerView()?.notifyDataSetChanged()
    }

    fun finish() {
        orderNavigator.finishActivity()
    }

    fun onSkipFeedback() {
        // Persists that the user skipped the review.
        dataManager.getPreferencesManager().setSkipOrderReview()
    }

}
