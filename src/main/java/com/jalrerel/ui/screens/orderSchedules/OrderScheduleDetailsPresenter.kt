/*
 * Drives the screen that shows one repeat-order schedule and lets the user change it. initialise
 * takes the schedule from the view's arguments and refetches it by id. displayOrderSchedule turns
 * the schedule into a RepeatPrescriptionOrderRequest held in the inherited request field, and
 * displayRequest then draws the payment section and the schedule itself. Edits to medicines,
 * delivery, date and cycle follow one pattern: subscribe to a result, open another screen, then
 * send an OrderScheduleUpdateRequest through userManager when the result arrives. Every successful
 * change except cancelling goes through orderScheduleUpdated, which redraws from the returned
 * schedule and republishes it.
 */
package com.jalrerel.ui.screens.orderSchedules

import android.view.View
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.ApiManager
import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.execute
import com.jalrerel.data.api.notNull
import com.jalrerel.data.api.model.Patient
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.request.RepeatOrderMedicineRequest
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.data.api.model.response.OrderScheduleRemedyRequest
import com.jalrerel.data.api.model.response.OrderScheduleUpdateRequest
import com.jalrerel.data.api.validateNull
import com.jalrerel.data.payment.PaymentClient
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.orderScheduleUpdated
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.orders.add.OrderSummaryPresenter
import com.jalrerel.ui.screens.orders.component.OrderMedicineViewModel
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.ui.screens.surgery.SurgeryNavigator
import org.joda.time.DateTime
import javax.inject.Inject

/**
 * Only medicationsManager, apiManager and medicationsNavigator become properties here. The other
 * dependencies go to OrderSummaryPresenter, and methods below reach them as its members, such as
 * userManager, ordersManager, orderNavigator, pharmacyManager and paymentClient.
 */
class OrderScheduleDetailsPresenter @Inject
constructor(dataManager: DataManager,
            val medicationsManager: MedicationsManager,
            analyticsManager: AnalyticsManager,
            val apiManager: ApiManager,
            ordersManager: OrdersManager,
            val medicationsNavigator: MedicationsNavigator,
            userManager: UserManager,
            orderNavigator: OrderNavigator,
            pharmacyNavigator: PharmacyNavigator,
            pharmacyManager: PharmacyManager,
            surgeryNavigator: SurgeryNavigator,
            paymentClient: PaymentClient,
            surgeryManager: SurgeryManager,
            basketManager: BasketManager) : OrderSummaryPresenter(dataManager, analyticsManager, orderNavigator, ordersManager,
        pharmacyNavigator, pharmacyManager, surgeryNavigator, userManager, paymentClient, surgeryManager, basketManager) {

    // Starts as the copy passed in the arguments. displayOrderSchedule replaces it with each
    // fetched or updated schedule.
    var orderSchedule: OrderSchedule? = null
    // Stays null unless the patient has medicines and editing is allowed.
    var editClickListener: View.OnClickListener? = null

    // False when there is no schedule yet or the schedule is managed.
    val allowEditing: Boolean
        get() = orderSchedule?.let { orderSchedule ->
            !orderSchedule.managed
        } ?: false

    // Null when the attached view is not an OrderScheduleDetailsView, so calls made through it are
    // skipped.
    private val orderScheduleView: OrderScheduleDetailsView?
            get() {
                return view as? OrderScheduleDetailsView
            }

    // Preference loading failures are only printed. The medicines check uses whichever schedule is
    // held at attach time.
    override fun onViewAttached() {
        userManager.userPreference({
            onUserPreferencesLoaded(it)
        }) { it.printStackTrace() }
        orderSchedule?.let { orderSchedule ->
            orderSchedule.patient?.let { patient ->
                medicationsManager.hasMedicines(patient as Patient) {
                    if (it && allowEditing) {
                        editClickListener = View.OnClickListener {
                            // Reads the property when the listener is clicked, so a schedule
                            // fetched after attach supplies its newer remedies. The captured one
                            // is only a fallback.
                            editMedicines(this@OrderScheduleDetailsPresenter.orderSchedule?.remedies ?: orderSchedule.remedies)
                        }
                        // the schedule may have been drawn before this answer: draw its items again with the listener
                        request?.let { view?.displayOrderItems(it) }
                    }
                }
            }
        }
    }

    // With no id nothing is fetched, so displayOrderSchedule is never reached from here.
    override fun initialise() {
        orderSchedule = view?.arguments?.getExtra(OrderSchedule::class.java)
        orderSchedule?.id?.let {
            fetchOrderSchedule(it)
        }
    }

    // Both a failed call and a null response go straight to OrderSummaryPresenter's onError. On
    // success, the progress shown here is dismissed in displayRequest.
    private fun fetchOrderSchedule(id: String) {
        view?.apply {
            showProgress()
        }
        execute(apiManager.orderSchedule.orderSchedule(id), {
            validateNull(it.response, {
                displayOrderSchedule(it)
            }, { super.onError(it) })
        }, { super.onError(it) })
    }

    // Rebuilds the whole request from the schedule, so earlier edits to the request are dropped.
    // For example, two remedies become two RepeatOrderMedicineRequest entries, each carrying that
    // remedy's name and id.
    internal fun displayOrderSchedule(orderSchedule: OrderSchedule) {
        this.orderSchedule = orderSchedule
        val request = RepeatPrescriptionOrderRequest()
        request.medicines = orderSchedule.remedies.map {
            val medication = RepeatOrderMedicineRequest()
            medication.medicineName = it.medicineName
            medication.remedyId = it.id
            medication
        }
        request.delivery = orderSchedule.delivery
        // A schedule with no delivery is treated as a collection order.
        request.deliveryOption = orderSchedule.delivery?.deliveryOption ?: "collect"
        request.collection = orderSchedule.collection?.request
        request.suggestedPharmacy = orderSchedule.pharmacy
        request.paymentMethodId = orderSchedule.paymentMethodId
        request.dependentId = orderSchedule.patient?.id
        // Null when there are no dependents or none has the patient's id.
        request.dependent = userManager.dependents?.get()?.let { dependents ->
            dependents.firstOrNull() { it.dependentId.equals(request.dependentId) }
        }
        // Worked case: no card id, the pharmacy has pay on collection, there is no delivery so the
        // option is "collect", and isPaying is true, giving true. Any saved card id forces false.
        request.payOnCollection = if (request.paymentMethodId == null) {
            request.suggestedPharmacy?.run {
                hasPayOnCollection()
                        && request.deliveryOption == "collect"
                        && userManager.isPaying(request.dependent)
            } ?: false
        } else {
            false
        }
        // Assigned after it is fully built, so the inherited request is never seen half-filled.
        this.request = request
        if (orderSchedule.managed) {
            // Managed schedules without a pharmacy show no banner.
            if (orderSchedule.pharmacy.notNull) {
                orderScheduleView?.displayManagedOrder(
                        getString(R.string.your_orders_managed_by_pharmacy, orderSchedule.pharmacy?.pharmacyName),
                        getString(R.string.click_below_to_get_info_about_managed_orders))
            }
        }
        // With a saved card id, cards are fetched and the matching one is attached. On error or no
        // match, the request is drawn without a card. Without an id it is drawn at once.
        this.request?.paymentMethodId?.let { cardId ->
            paymentClient.paymentCards({
                // Reads this.request at callback time, so the card lands on the request current
                // then.
                this.request?.paymentCard = it.firstOrNull { it.paymentMethodId == cardId }
                displayRequest()
            }, {
                displayRequest()
            })
        } ?: run {
            displayRequest()
        }
    }


    // Only stores the preferences; nothing is redrawn.
    override fun onUserPreferencesLoaded(preferences: UserPreferences?) {
        this.userPreferences = preferences
    }

    override fun displayRequest() {
        // Closes the progress opened by a fetch or update before drawing.
        view?.dismissProgress()
        super.displayRequest()
        request?.let { request ->
            val isPaying = userManager.isPaying(request.dependent)
            // The first matching branch wins. With option "collect" and payOnCollection true, the
            // first branch runs even if isPaying is true. The branch at 178 is reached only for
            // "local" or "postal" with payOnCollection set and a non-paying user.
            when {
                !(request.deliveryOption == "local"
                        || request.deliveryOption == "postal")
                        && (request.payOnCollection) -> {
                    // The argument lets payment methods show unless ordersManager hides them for
                    // collection.
                    view.displayPayOnCollection(!ordersManager.hidePaymentMethodsForCollection())
                }
                isPaying -> {
                    if (request.paymentCard != null) {
                        // The card is shown in display form, not as a selectable entry.
                        request.paymentCard.selection = false
                        view?.displayPaymentCard(request.paymentCard)
                    } else {
                        view?.displaySelectPaymentMethodView(getString(R.string.please_select_payment_method))
                    }
                }
                request.payOnCollection -> {
                    view?.displayPaymentStatus(getString(R.string.pay_on_collection))
                }
                else -> {
                    view?.hidePaymentMethod()
                }
            }
            // Drawn only when a request exists.
            orderScheduleView?.displayOrderSchedule(orderSchedule)
        }
    }

    fun editMedicines(remedies: List<OrderMedicineViewModel>) {
        // Cancelling first leaves a single new-order subscription, so reopening the editor does
        // not apply the chosen medicines twice.
        ordersManager.cancelNewOrderSubscription()
        ordersManager.subscribeNewOrder({
            updateOrderScheduleRemedies(it)
        }, {

        })
        // Falls back to a Dependent built from the current user when the patient is not among the
        // dependents.
        val dependent = userManager.dependents?.get()?.let { dependents ->
            dependents.firstOrNull {
                it.dependentId.equals(orderSchedule?.patient?.id)
            }
        } ?: Dependent.fromUser(userManager.user, userManager.user?.fullName)
        // Passes the ids of the medicines currently on the schedule.
        medicationsNavigator.startPatientMedicines(dependent
                , remedies.map { it.id })
    }

    fun changeDeliveryOptions() {
        // Subscribed before navigating so the delivery screen's result reaches onRequestUpdated.
        // It is cancelled in onRequestUpdated and onBackPressed.
        ordersManager.subscribeOrderRequest({
            onRequestUpdated(it)
        }, { onError(it) })
        orderNavigator.deliveryOptionsOnly()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Drops a pending delivery-options subscription once the screen is left.
        ordersManager.cancelOrderRequest()
    }

    fun editScheduleDate() {
        // The update is sent only if the returned schedule has both a coming date and a cycle
        // length.
        userManager.subscribeSingle<OrderSchedule>("OrderScheduleDate", {
            it?.let { orderSchedule ->
                orderSchedule.comingOrderDate?.let { dateTime ->
                    orderSchedule.cycleLength?.let { cycle ->
                        updateComingDateAndCycle(cycle, dateTime)
                    }
                }
            }
        }, { onError(it) })
        orderNavigator.editOrderScheduleDetailsDate(orderSchedule)
    }

    private fun updateComingDateAndCycle(cycle: Int, dateTime: DateTime) {
        orderSchedule?.let { orderSchedule ->
            view?.showProgress()
            // Only the cycle and date are filled; every other field of the update is null.
            userManager.updateOrderSchedule(false, OrderScheduleUpdateRequest(orderSchedule.id
                    , null, cycle, null, dateTime, null, null)
                    , {
                // When the update produced an order, its confirmation opens. The schedule is still
                // refreshed afterwards.
                it.createdOrderId?.let {
                    orderNavigator.orderConfirmation(it, false)
                }
                orderScheduleUpdated(it)
            }, { onError(it) })
        }
    }

    override fun saveDeliveryNote(note: String?) {
        // Without a request nothing is saved. Otherwise the note is stored by the superclass and
        // the whole request is sent as a schedule update.
        request?.let {
            super.saveDeliveryNote(note)
            onRequestUpdated(it)
        }
    }

    override fun onRequestUpdated(updatedRequest: RepeatPrescriptionOrderRequest) {
        // Cancelled first so this result is handled once.
        ordersManager.cancelOrderRequest()
        orderSchedule?.run orderSchedule@{
            // Does nothing when there is no schedule or activity, or when the updated request has
            // no suggested pharmacy.
            this@OrderScheduleDetailsPresenter.view?.baseFragment?.baseActivity?.run {
                updatedRequest.suggestedPharmacy?.let {
                    // A different pharmacy id makes it the preferred pharmacy first; the schedule
                    // is updated only after that succeeds.
                    if (this@orderSchedule.pharmacy?.id != updatedRequest.suggestedPharmacy?.id) {
                        pharmacyManager.setCommissionable(userManager.isCommissionable)
                        // Progress appears only when the request asks for a refresh;
                        // displayRequest dismisses it.
                        if (updatedRequest.refreshRequestUpdate) {
                            this@OrderScheduleDetailsPresenter.view?.showProgress()
                        }
                        pharmacyManager.updatePreferredPharmacy(this, true, it
                                , {
                            onUserPreferencesLoaded(it)
                            updateOrderSchedule(this@orderSchedule, updatedRequest)
                        }) {
                            this@OrderScheduleDetailsPresenter.onError(it)
                        }
                    } else {
                        if (updatedRequest.refreshRequestUpdate) {
                            this@OrderScheduleDetailsPresenter.view?.showProgress()
                        }
                        updateOrderSchedule(this@orderSchedule, updatedRequest)
                    }
                }
            }
        }
    }

    private fun updateOrderSchedule(orderSchedule: OrderSchedule
                                    , updatedRequest: RepeatPrescriptionOrderRequest) {
        // The note field is shown for delivery orders. For any other order the note is cleared and
        // the field hidden.
        view?.deliveryNoteVisibility(true)
        if (!updatedRequest.isDeliveryOrder) {
            super.saveDeliveryNote(null)
            view?.deliveryNoteVisibility(false)
        }
        // Keeps the schedule's saved card when the edit chose neither a card nor pay on
        // collection.
        if (updatedRequest.paymentMethodId == null
                && !updatedRequest.payOnCollection) {
            updatedRequest.paymentMethodId = orderSchedule.paymentMethodId
        }
        // Copies the chosen option into the delivery object that is sent.
        updatedRequest.delivery?.deliveryOption = updatedRequest.deliveryOption
        // The schedule's cycle, remedies, coming date and approval are resent unchanged alongside
        // the new payment, delivery and collection.
        userManager.updateOrderSchedule(updatedRequest.isCollectionOrder, OrderScheduleUpdateRequest(orderSchedule.id
                , updatedRequest.paymentMethodId, orderSchedule.cycleLength
                , orderSchedule.remedies.map {
            OrderScheduleRemedyRequest().apply {
                patientRemedyId = it.id
                remedyName = it.medicineName
            }
        }, orderSchedule.comingOrderDate, updatedRequest.delivery
                , updatedRequest.collection, orderSchedule.isApproved)
                , {
            // The superclass handling runs only after the server accepts the update.
            super.onRequestUpdated(updatedRequest)
            orderScheduleUpdated(it)
        }, { onError(it) })
    }

    // Sends only the chosen medicines, mapping each remedyId to patientRemedyId. An empty list is
    // sent as an empty remedy list.
    private fun updateOrderScheduleRemedies(medicines: List<Medicine>) {
        orderSchedule?.let { orderSchedule ->
            view?.run {
                showProgress()
            }
            userManager.updateOrderSchedule(false, OrderScheduleUpdateRequest(orderSchedule.id
                    , null, null, medicines.map {
                OrderScheduleRemedyRequest().apply {
                    patientRemedyId = it.remedyId
                    remedyName = it.medicineName
                }
            }, null, null
                    , null, orderSchedule.isApproved), {
                orderScheduleUpdated(it)
            }, { onError(it) })
        }
    }

    fun cancelOrderSchedule() {
        // Runs only after the user confirms. A reply with success false is reported as a generic
        // AppError, and a successful cancel closes the activity.
        orderSchedule?.id?.let { id ->
            view?.showConfirmationAlert(view.viewContext.getString(R.string.are_you_sure_to_cancel_this_schedule)
                    , { _, _ ->
                execute(apiManager.orderSchedule.cancelOrderSchedule(id), {
                    validateNull(it.response, {
                        if (it.success) {
                            view?.baseFragment?.baseActivity?.finish()
                        } else {
                            onError(AppError())
                        }
                    }, { onError(it) })
                }, { onError(it) })
            }, null)
        }
    }

    fun suspendResumeOrderSchedule() {
        orderSchedule?.let { orderSchedule ->
            if (orderSchedule.isPaused) {
                view?.showConfirmationAlert(view.viewContext.getString(R.string.are_you_sure_to_resume_this_schedule)
                        , { dialog, which ->
                    userManager.resumeOrderSchedule(orderSchedule, view, {
                        orderScheduleUpdated(it)
                    }, { onError(it) })
                }, null)
            } else {
                view?.showConfirmationAlert(view.viewContext.getString(R.string.are_you_sure_to_pause_this_schedule)
                        , { dialog, which ->
                    userManager.pauseOrderSchedule(orderSchedule, view, {
                        orderScheduleUpdated(it)
                    }, { onError(it) })
                }, null)
            }
        }
    }

    internal fun orderScheduleUpdated(orderSchedule: OrderSchedule) {
        // Redrawing also rebuilds request from the returned schedule. Subscribers of the
        // orderScheduleUpdated key then receive that schedule.
        displayOrderSchedule(orderSchedule)
        userManager.updateSubscription(String.orderScheduleUpdated, orderSchedule)
    }

    fun updateOrderSchedule() {
        orderSchedule?.let { orderSchedule ->
            orderSubscription()
            userManager.updateOrderSchedule(orderSchedule, orderNavigator, view, {
                orderScheduleUpdated(it)
            }, { onError(it) })
        }
    }

    private fun orderSubscription() {
        // Cancelling first keeps one subscription active.
        ordersManager.cancelOrderPlacedSubscription()
        ordersManager.subscribeOrderPlaced({
            // A false result also sends false to any "OrderCancelled" handler. Either result
            // closes the activity and ends the subscription, while an error only ends it.
            if (!it) {
                ordersManager.subscriptionHandler<Boolean>("OrderCancelled")?.apply {
                    updateSubscription(false)
                }
            }
            view?.baseFragment?.baseActivity?.finish()
            ordersManager.cancelOrderPlacedSubscription()
        }, {
            ordersManager.cancelOrderPlacedSubscription()
        })
    }

    fun orderDetails() {
        // Does nothing when the schedule has no last order.
        orderSchedule?.lastOrder?.let {
            orderNavigator.orderDetails(it)
        }
    }

    fun managedOrderDetails() {
        orderNavigator.currentActivity().startActivity(
                ManagedOrderHelpActivity::class.java)
    }

}
