/*
 * Routes the order, payment, delivery, schedule and review flows by building intents on the host
 * activity and starting or presenting the matching screens. Most methods pass a
 * RepeatPrescriptionOrderRequest, Order, OrderSchedule or order id as an extra under a fixed key,
 * so each receiving screen must read the same key. The first-order checklist methods call each
 * other in a chain: proceedCheckList, onMyDetailsUpdated, onAddressUpdated, onSurgeryNominated,
 * then deliveryOptions. Each step opens its own screen and moves on only while the user already
 * meets the next requirement. Paths that end a flow push a result through OrdersManager and then
 * call finishNavigationAffinity, and review prompts are gated by counters kept in the preferences
 * manager.
 */
package com.jalrerel.ui.screens.orders

import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.jalrerel.ApplicationPresenter
import com.jalrerel.MainThreadExecutor
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.OrderResponse
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.data.payment.PaymentClient
import com.jalrerel.extensions.color
import com.jalrerel.extensions.showBottomSheetButtons
import com.jalrerel.ui.screens.address.DeliveryAddressesActivity
import com.jalrerel.ui.screens.auth.BaseNavigatorImpl
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.basket.BasketActivity
import com.jalrerel.ui.screens.home.rating.RatingDialog
import com.jalrerel.ui.screens.home.rating.RatingView
import com.jalrerel.ui.screens.medicines.order.FirstOrderMedicinesActivity
import com.jalrerel.ui.screens.medicines.order.OrderMedicinesActivity
import com.jalrerel.ui.screens.orderSchedules.FirstOrderScheduleDateActivity
import com.jalrerel.ui.screens.orderSchedules.OrderScheduleConfirmationActivity
import com.jalrerel.ui.screens.orderSchedules.OrderScheduleDateActivity
import com.jalrerel.ui.screens.orderSchedules.OrderScheduleDetailsActivity
import com.jalrerel.ui.screens.orderSchedules.OrderScheduleDetailsDateActivity
import com.jalrerel.ui.screens.orderSchedules.OrderScheduleSetUpActivity
import com.jalrerel.ui.screens.orderSchedules.OrderScheduleSetUpExistingOrderActivity
import com.jalrerel.ui.screens.orderSchedules.PatientOrdersActivity
import com.jalrerel.ui.screens.orders.add.GPUnsupportedActivity
import com.jalrerel.ui.screens.orders.add.OrderSummaryActivity
import com.jalrerel.ui.screens.orders.add.delivery.DeliveryOptionsActivity
import com.jalrerel.ui.screens.orders.add.delivery.DeliveryOptionsPresenter
import com.jalrerel.ui.screens.orders.add.delivery.pharmacy.PharmacyMapActivity
import com.jalrerel.ui.screens.orders.add.passive.PassivePharmacySurgeryOrderActivity
import com.jalrerel.ui.screens.orders.confirmation.OrderPlacedActivity
import com.jalrerel.ui.screens.orders.details.OrderHelpActivity
import com.jalrerel.ui.screens.orders.existing.ExistingOrderActivity
import com.jalrerel.ui.screens.orders.feedback.FeedbackActivity
import com.jalrerel.ui.screens.orders.firstorder.FirstOrderAddressActivity
import com.jalrerel.ui.screens.orders.firstorder.FirstOrderSearchAddressActivity
import com.jalrerel.ui.screens.orders.firstorder.FirstOrderSurgeriesActivity
import com.jalrerel.ui.screens.orders.firstorder.MyDetailsActivity
import com.jalrerel.ui.screens.orders.listing.OrdersActivity
import com.jalrerel.ui.screens.orders.otc.ProductsDeliveryTimeSlotActivity
import com.jalrerel.ui.screens.orders.paiddelivery.DeliveryTimeSlotActivity
import com.jalrerel.ui.screens.orders.paiddelivery.SelectDeliveryTimeSlotActivity
import com.jalrerel.ui.screens.orders.paiddelivery.SupportPharmacyDonationActivity
import com.jalrerel.ui.screens.orders.payment.AddAndSelectPaymentMethodActivity
import com.jalrerel.ui.screens.orders.payment.AddPaymentActivity
import com.jalrerel.ui.screens.orders.payment.AddPaymentMethodOrderActivity
import com.jalrerel.ui.screens.orders.payment.ChangePaymentMethodActivity
import com.jalrerel.ui.screens.orders.payment.PaymentOptionActivity
import com.jalrerel.ui.screens.orders.payment.SelectPaymentMethodActivity
import com.jalrerel.ui.screens.orders.payment.UpdatePaymentMethodActivity
import com.jalrerel.ui.screens.pharmacy.products.CategoryGroup
import com.jalrerel.ui.screens.pharmacy.products.OrderCategoriesActivity
import com.jalrerel.ui.screens.pharmacy.products.ProductSearchOrderActivity
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.ui.screens.surgery.SurgeryNavigator
import com.jalrerel.utils.Utils

/**
 * The checklist methods read their state from userManager, surgeryManager and dataManager at call
 * time, so the screens they open depend on what those managers hold at that moment.
 */
class OrderNavigatorImpl constructor(
    activity: BaseActivity<*>,
    val applicationPresenter: ApplicationPresenter,
    val dataManager: DataManager,
    private val surgeryManager: SurgeryManager,
    val surgeryNavigator: SurgeryNavigator,
    val userManager: UserManager,
    val paymentClient: PaymentClient,
    val analyticsManager: AnalyticsManager,
    val ordersManager: OrdersManager
) : BaseNavigatorImpl(activity), OrderNavigator {

    override fun orderConfirmation(orderId: String, shouldFinishNavigation: Boolean) {
        // The order id goes under the "Order" key. The confirmation screen is presented before the
        // flow stack is finished, so it stays on top once finishNavigationAffinity runs.
        activity.presentActivity(activity.newIntent(OrderPlacedActivity::class.java).putExtra("Order", orderId))
        if (shouldFinishNavigation) {
            finishNavigationAffinity()
        }
    }

    // Pending task that marks TrustPilot as rated after the review page was opened
    private var reviewExecutor: MainThreadExecutor? = null

    override fun askForReview() {
        // The count comes back through a callback, so every branch below runs when ordersManager
        // delivers it, not during askForReview itself.
        ordersManager.ordersCount({
            // Users with fewer than two orders never see a prompt. They only reach the attribution
            // check further down.
            if (it >= 2) {
                if (Utils.isHealthera()) {
                    val preferencesManager = dataManager.preferencesManager
                    // A stored alert count of zero is treated as unset. It is seeded to count + 3,
                    // so a user with 2 orders gets a threshold of 5.
                    if (preferencesManager.getRatingAlertCount() == 0) {
                        preferencesManager.setRatingAlertCount(it + 3)
                    }
                    // The external review page is offered only while it has not been marked rated
                    // and the order count is still below the threshold. With a threshold of 5,
                    // order counts 2 to 4 qualify.
                    if (!preferencesManager.isTrustPilotRated && it < preferencesManager.getRatingAlertCount()) {
                        leaveTrustPilotReview()
                    } else {
                        // The store dialog needs at least two orders beyond the threshold. For
                        // example, with a threshold of 5 it appears from 7 orders onward.
                        if (it >= preferencesManager.getRatingAlertCount() + 2) showStoreRatingDialog()
                        else {
                            // When the count falls short, the threshold is moved to count - 1. For
                            // example, 3 orders with a threshold of 5 set it to 2, so the next
                            // order (4 ≥ 2 + 2) shows the dialog. Because the count here is at
                            // least 2, the new value is at least 1 and never re-enters the
                            // zero-seeding branch.
                            preferencesManager.setRatingAlertCount(it - 1)
                        }
                    }
                } else {
                    showStoreRatingDialog()
                }
            } else {
                // The attribution call is made only when nothing is stored under "BranchLink",
                // whether the value is null or empty.
                var string = dataManager.preferencesManager.getString("BranchLink")
                if (string.isNullOrEmpty()) {
                    UserNavigator.attribution(activity)
                }
            }
        })
    }

    /**
     * The positive button opens the review page in a custom tab. It then schedules the rated flag
     * through a MainThreadExecutor with the value 10000 instead of setting it at once. The "later"
     * button has no handler, so nothing is recorded and the user can be asked again.
     */
    private fun leaveTrustPilotReview() {
        activity.showConfirmationAlert("", activity.getString(R.string.would_you_mind_leaving_us_quick_review),
            activity.getString(R.string.review_now), activity.getString(R.string.later),
            { _, _ ->
                openChromeTab("https://uk.trustpilot.com/evaluate/healthera.co.uk", activity.color(R.color.colorBackground))
                reviewExecutor = MainThreadExecutor()
                reviewExecutor?.execute({
                    // The field is cleared inside the task so that the executor reference does not
                    // outlive the task once it has run.
                    reviewExecutor = null
                    dataManager.preferencesManager.rateTrustPilot()
                }, 10000)
            })
    }

    private fun showStoreRatingDialog() {
        // The dialog stops appearing once the app is marked rated or after three "later" taps. The
        // count must be below 3, so taps 0, 1 and 2 still show it.
        if (!dataManager.preferencesManager.isRated && dataManager.preferencesManager.getRateLaterCount() < 3) {
            val ratingDialog = RatingDialog(activity)
            ratingDialog.show(object : RatingView.OnRatingActionListener {
                override fun rateLater() {
                    ratingDialog.dismiss()
                    // Each "later" tap moves the user one step closer to the limit of three
                    // checked above.
                    dataManager.preferencesManager.increaseRateLaterCount()
                }

                override fun rateNow() {
                    ratingDialog.dismiss()
                    // setRated runs after rateUs is opened, whatever the user then does in the
                    // store, so this dialog will not be shown again.
                    activity.rateUs()
                    dataManager.preferencesManager.setRated()
                }
            })
        }
    }

    override fun orderDetails(order: Order) {
        orderDetails(order, false)
    }

    override fun orderDetailsNotes(order: Order) {
        orderDetails(order, true)
    }

    override fun orderDetails(order: Order, notes: Boolean) {
        // Both single-argument overloads end here. They differ only in the notes flag handed to
        // the shared OrderNavigator.orderDetails helper.
        OrderNavigator.orderDetails(activity, order, notes)
    }

    override fun newOrder() {
        // A new order starts for the signed-in user, wrapped as a Dependent labelled with the
        // "your medicines" string.
        chooseMedicines(Dependent.fromUser(dataManager.user, activity.getString(R.string.your_medicines)))
    }

    override fun deliveryOptions(title: Int, request: RepeatPrescriptionOrderRequest) {
        // The title is a resource id and goes under the "Title" key.
        activity.startActivity(activity.newIntent(DeliveryOptionsActivity::class.java, request).putExtra("Title", title))
    }

    override fun deliveryOptionsOnly(request: RepeatPrescriptionOrderRequest?) {
        activity.startActivity(activity.newIntent(DeliveryOptionsActivity::class.java, request))
    }

    override fun deliveryOptionsOnly(request: RepeatPrescriptionOrderRequest?, deliveryOptionsListType: DeliveryOptionsPresenter.DeliveryOptionsListType) {
        // The extra key is the enum class's simple name and the value is the constant's name
        // string, so the delivery options screen must rebuild the enum from that name.
        activity.startActivity(activity.newIntent(DeliveryOptionsActivity::class.java, request).putExtra(DeliveryOptionsPresenter.DeliveryOptionsListType::class.simpleName, deliveryOptionsListType.name))
    }

    override fun deliveryOptions(request: RepeatPrescriptionOrderRequest) {
        // The user goes straight to delivery options when scheduling, when upsell is off, when the
        // suggested pharmacy is missing or not OTC-enabled (the != true also catches null), or
        // when OTC items are already in the request. Only an upsell request to an OTC-enabled
        // pharmacy with no OTC items and no schedule reaches the product categories.
        if (request.setUpOrderSchedule || !request.otcUpsell || request.suggestedPharmacy?.otcEnabled() != true || request.hasOTC()) {
            deliveryOptionsOnly(request)
        } else {
            categories(request)
        }
    }

    override fun deliveryTimeSlot(request: RepeatPrescriptionOrderRequest) {
        activity.startActivity(ProductsDeliveryTimeSlotActivity::class.java, request)
    }

    /**
     * A null medicine publishes an empty selection rather than skipping the update. The flow stack
     * is then finished in both cases, so subscribers get the list after the ordering screens
     * close.
     */
    override fun order(medicine: Medicine?) {
        if (medicine != null) {
            enableMedicinesSelection(arrayListOf(medicine))
        } else {
            enableMedicinesSelection()
        }
        finishNavigationAffinity()
    }

    /**
     * The default is a fresh empty list, so callers without a medicine still push an update
     * through the subscription.
     */
    private fun enableMedicinesSelection(medicines: List<Medicine> = emptyList<Medicine>().toMutableList()) {
        ordersManager.updateNewOrderSubscription(medicines)
    }

    override fun orderPlaced() {
        // Passes true to mark a completed order, while cancelOrder sends false through the same
        // call before the flow is finished.
        ordersManager.notifyOrderPlaced(true)
        finishNavigationAffinity()
    }

    override fun showPharmacyLocation(latLong: LatLng) {
        activity.startActivity(PharmacyMapActivity::class.java, "LatLng", latLong)
    }

    override fun paymentOption(request: RepeatPrescriptionOrderRequest) {
        activity.startActivity(PaymentOptionActivity::class.java, "RepeatPrescriptionOrderRequest", request)
    }

    override fun pharmacyDonation(request: RepeatPrescriptionOrderRequest) {
        activity.startActivity(SupportPharmacyDonationActivity::class.java, "RepeatPrescriptionOrderRequest", request)
    }

    override fun orderSummary(request: RepeatPrescriptionOrderRequest?) {
        activity.startActivity(OrderSummaryActivity::class.java, "RepeatPrescriptionOrderRequest", request)
    }

    override fun addPaymentMethod(request: RepeatPrescriptionOrderRequest?) {
        activity.startActivity(AddPaymentMethodOrderActivity::class.java, "RepeatPrescriptionOrderRequest", request)
    }

    override fun addAndSelectPaymentMethod(request: RepeatPrescriptionOrderRequest?) {
        activity.startActivity(AddAndSelectPaymentMethodActivity::class.java, "RepeatPrescriptionOrderRequest", request)
    }

    override fun addPaymentMethod() {
        activity.startActivity(AddPaymentActivity::class.java)
    }

    override fun selectPaymentMethod(request: RepeatPrescriptionOrderRequest?) {
        activity.startActivity(SelectPaymentMethodActivity::class.java, "RepeatPrescriptionOrderRequest", request)
    }

    override fun changePaymentMethod(request: RepeatPrescriptionOrderRequest?) {
        activity.startActivity(ChangePaymentMethodActivity::class.java, "RepeatPrescriptionOrderRequest", request)
    }

    override fun blockedMedicines(orderResponse: OrderResponse, request: RepeatPrescriptionOrderRequest) {
        // The response is the intent's main payload, and the original request rides along under
        // "RepeatPrescriptionOrderRequest" so the next screen can resume the order.
        activity.startActivity(activity.newIntent(ExistingOrderActivity::class.java, orderResponse).putExtra("RepeatPrescriptionOrderRequest", request))
    }

    override fun cancelOrder() {
        // Cancelling reuses the order-placed notification with false, so listeners must tell the
        // two outcomes apart by the flag.
        ordersManager.notifyOrderPlaced(false)
        finishNavigationAffinity()
    }

    override fun updatePaymentMethod(order: Order) {
        activity.startActivity(UpdatePaymentMethodActivity::class.java, "Order", order)
    }

    override fun chooseMedicines(dependent: Dependent?, remedies: List<CharSequence>, orderScheduleId: String?) {
        // The first-order medicine screen is chosen only when the user has no orders and no order
        // schedules. If either list has an entry, the regular screen opens instead.
        activity
                .newIntent(
                        if (ordersManager.orders.isEmpty() && userManager.orderSchedules.isEmpty()) FirstOrderMedicinesActivity::class.java else OrderMedicinesActivity::class.java,
                        dependent
                                ?: Dependent.fromUser(dataManager.user, activity.getString(R.string.your_medicines)))
                .putCharSequenceArrayListExtra("SelectedRemedies", ArrayList<CharSequence>(remedies))
                .putExtra("OrderSchedule", orderScheduleId)
                .also {
                    // The remedies are copied into an ArrayList because the char-sequence list
                    // extra accepts only that type. The schedule id may be null when no schedule
                    // is involved.
                    activity.startActivity(it)
                }
    }

    override fun presentDeliveryTimeSlot(orderId: String) {
        activity.presentActivity(activity.newIntent(SelectDeliveryTimeSlotActivity::class.java).putExtra("Order", orderId))
    }

    override fun deliveryTimeSlot(orderId: String, isPopup: Boolean) {
        activity.startActivity(activity.newIntent(DeliveryTimeSlotActivity::class.java).putExtra("Order", orderId).putExtra("isPopup", isPopup))
    }

    override fun feedback(orderId: String) {
        // The single-argument form always presents feedback as a popup.
        feedback(orderId, true)
    }

    override fun feedback(orderId: String, isPopup: Boolean) {
        activity.presentActivity(activity.newIntent(FeedbackActivity::class.java).putExtra("Order", orderId).putExtra("isPopup", isPopup))
    }

    override fun orders() {
        activity.startActivity(OrdersActivity::class.java)
    }

    override fun categories(request: RepeatPrescriptionOrderRequest) {
        // The category group comes from the request's suggested pharmacy, which deliveryOptions
        // has already checked as OTC-enabled when it routes here.
        val categoryGroup = CategoryGroup.from(request.suggestedPharmacy)
        activity.startActivity(activity.newIntent(OrderCategoriesActivity::class.java).putExtra("RepeatPrescriptionOrderRequest", request).putExtra("CategoryGroup", categoryGroup))
    }

    override fun products(request: RepeatPrescriptionOrderRequest, categoryGroup: CategoryGroup) {
        activity.startActivity(activity.newIntent(ProductSearchOrderActivity::class.java).putExtra("RepeatPrescriptionOrderRequest", request).putExtra("CategoryGroup", categoryGroup))
    }

    override fun checkout(request: RepeatPrescriptionOrderRequest) {
        activity.startActivity(BasketActivity::class.java, "RepeatPrescriptionOrderRequest", request)
    }

    override fun onMyDetailsUpdated(presenter: BasePresenter<*>, request: RepeatPrescriptionOrderRequest) {
        // Any one unmet requirement sends the user through the address step: an incomplete
        // profile, no surgery, a mandatory GPSOC surgery without a linked account, or no
        // exemption. When all are met, the user goes straight to delivery options.
        if (!userManager.isProfileCompleteForOrder(request.dependent) ||
            !userManager.hasSurgery(request.dependent) ||
            (surgeryManager.isSelectedSurgeryGpsocMandatory(request) && !userManager.isLinked(request.dependent)) ||
            !userManager.hasExemption(request.dependent)
        ) {
            // The address screens are started first. If the user already has a non-blank address,
            // the chain continues at once, so further screens open on top and the user lands on
            // the next unmet step.
            showOrderAddress(request, userManager.user?.getAddress())
            if (userManager.user?.address.isNullOrBlank().not()) onAddressUpdated(presenter, request)
        } else deliveryOptions(request)
    }

    override fun proceedCheckList(presenter: BasePresenter<*>, request: RepeatPrescriptionOrderRequest) {
        // These are the same four requirements as in onMyDetailsUpdated. It re-checks them after
        // the details screen is opened.
        if (!userManager.isProfileCompleteForOrder(request.dependent) ||
            !userManager.hasSurgery(request.dependent) ||
            (surgeryManager.isSelectedSurgeryGpsocMandatory(request) && !userManager.isLinked(request.dependent)) ||
            !userManager.hasExemption(request.dependent)
        ) {
            showMyDetails(request)
            // Completed user details skip ahead without waiting for input, leaving the details
            // screen underneath the screens the chain opens next.
            if (userManager.isUserDetailsCompleted) onMyDetailsUpdated(presenter, request)
        } else deliveryOptions(request)
    }

    override fun onSurgeryNominated(presenter: BasePresenter<*>, request: RepeatPrescriptionOrderRequest) {
        // A mandatory GPSOC surgery takes priority over the exemption check. It uses the
        // dependent's surgery, or the stored preferred surgery when the dependent has none or is
        // null.
        if (surgeryManager.isSelectedSurgeryGpsocMandatory(request)) {
            surgeryNavigator.surgeryFirstOrder(request.dependent?.surgery ?: dataManager.userPreferences.preferredSurgery, request.dependent)
        } else if (userManager.hasExemption(request.dependent)) {
            deliveryOptions(request)
        } else {
            // Without an exemption the user is asked about payment, on the same screen that
            // paymentOption opens.
            showDoYouPay(request)
        }
    }

    private fun showMyDetails(request: RepeatPrescriptionOrderRequest) {
        activity.startActivity(MyDetailsActivity::class.java, "RepeatPrescriptionOrderRequest", request)
    }

    private fun showOrderAddress(request: RepeatPrescriptionOrderRequest, address: Address?) {
        // The search screen gets the postcode, or null when there is no address. When an address
        // exists, the confirmation screen is stacked on top of it.
        activity.startActivity(activity.newIntent(FirstOrderSearchAddressActivity::class.java, request).putExtra("postcode", address?.postcode))
        address?.let {
            addAddress(it, request)
        }
    }

    override fun addAddress(address: Address?, request: RepeatPrescriptionOrderRequest) {
        activity.startActivity(activity.newIntent(FirstOrderAddressActivity::class.java, request).putExtra("Address", address))
    }

    override fun onAddressUpdated(presenter: BasePresenter<*>, request: RepeatPrescriptionOrderRequest) {
        showSurgeries(request)
        // The surgeries screen always opens. If a surgery is already on record, the chain
        // continues straight into onSurgeryNominated.
        if (userManager.hasSurgery(request.dependent)) onSurgeryNominated(presenter, request)
    }

    private fun showSurgeries(request: RepeatPrescriptionOrderRequest) {
        activity.startActivity(FirstOrderSurgeriesActivity::class.java, "RepeatPrescriptionOrderRequest", request)
    }

    private fun showDoYouPay(request: RepeatPrescriptionOrderRequest) {
        activity.startActivity(PaymentOptionActivity::class.java, "RepeatPrescriptionOrderRequest", request)
    }

    override fun selectDeliveryAddress(request: RepeatPrescriptionOrderRequest) {
        activity.startActivity(DeliveryAddressesActivity::class.java, "RepeatPrescriptionOrderRequest", request)
    }

    override fun passivePharmacy() {
        activity.startActivity(PassivePharmacySurgeryOrderActivity::class.java)
    }

    override fun unsupportedPharmacy() {
        activity.startActivity(GPUnsupportedActivity::class.java)
    }

    override fun setUpOrderSchedule(order: Order?) {
        activity.startActivity(OrderScheduleSetUpActivity::class.java, order)
    }

    override fun confirmOrderSchedule(existingOrder: Boolean) {
        activity.startActivity(activity.newIntent(OrderScheduleConfirmationActivity::class.java).putExtra("ExistingOrder", existingOrder))
    }

    override fun presentPatientOrders() {
        activity.presentActivity(activity.newIntent(PatientOrdersActivity::class.java))
    }

    override fun setUpExistingOrderSchedule(order: Order?) {
        activity.startActivity(OrderScheduleSetUpExistingOrderActivity::class.java, order)
    }

    override fun editOrderScheduleDate(orderSchedule: OrderSchedule?) {
        activity.startActivity(OrderScheduleDateActivity::class.java, orderSchedule)
    }

    override fun editOrderScheduleDetailsDate(orderSchedule: OrderSchedule?) {
        activity.startActivity(OrderScheduleDetailsDateActivity::class.java, orderSchedule)
    }

    override fun editFirstOrderScheduleDetailsDate(orderSchedule: OrderSchedule?) {
        activity.startActivity(FirstOrderScheduleDateActivity::class.java, orderSchedule)
    }

    override fun orderScheduleDetails(orderSchedule: OrderSchedule) {
        activity.startActivity(OrderScheduleDetailsActivity::class.java, orderSchedule)
    }

    override fun updateOrderRequestSubscription(request: RepeatPrescriptionOrderRequest?): Boolean {
        // Only a handler registered under "RepeatPrescriptionOrderRequest" can receive the updated
        // request.
        val orderRequestSubscription = ordersManager.subscriptionHandler<RepeatPrescriptionOrderRequest?>("RepeatPrescriptionOrderRequest")
        if (orderRequestSubscription != null) {
            orderRequestSubscription.updateSubscription(request)
            // On success the request is published and the flow stack finished, and true is
            // returned. If no handler is registered, nothing happens and false is returned.
            finishNavigationAffinity()
            return true
        }
        return false
    }

    override fun collectionOptions(responseHandler: (Boolean) -> Unit) {
        // Each option is a title, description and click listener. The locker option reports true
        // and the pharmacy option reports false to the caller's handler.
        activity.showBottomSheetButtons(R.string.select_collection_type, Triple("24/7 collection type",
            "Pickup from the automated secure locker at any convenient time", View.OnClickListener { responseHandler.invoke(true) }), Triple("Collect from pharmacy",
            "Pickup from the pharmacy during opening hours", View.OnClickListener { responseHandler.invoke(false) }))
    }

    override fun orderHelp(order: Order) {
        activity.startActivity(OrderHelpActivity::class.java, order)
    }
}
