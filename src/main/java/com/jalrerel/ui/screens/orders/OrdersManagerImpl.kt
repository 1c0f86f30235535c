/*
 * Drives the repeat-prescription ordering flow and keeps local orders in step with the API. A
 * RepeatPrescriptionOrderRequest moves through surgery checks, an optional donation step, an OTC
 * upsell, address, payment and summary screens, with each step choosing the next OrderNavigator
 * call. Placing the order turns the request into an OrderRequest and posts it. The same class
 * reads and writes orders through dataManager.ordersRepeats(), refreshes them from the API and
 * keeps the last loaded list in orders. Three string keys name subscriptions kept by BasicManager;
 * through them, screens share the in-progress request, an order-placed flag and a medicine list
 * for a new order. Most network and database work goes through execute, with result handlers built
 * by the private factory functions at the end of the class.
 */
package com.jalrerel.ui.screens.orders

import android.content.DialogInterface
import android.view.View

import com.google.gson.internal.LinkedTreeMap
import com.jalrerel.R
import com.jalrerel.base.data.BasicManager
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.data.SubscriptionHandler
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.ApiManager
import com.jalrerel.data.api.RequestHandler
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.request.FeedbackUpdateRequest
import com.jalrerel.data.api.model.request.OrderRequest
import com.jalrerel.data.api.model.request.RepeatOrderStatusRequest
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.request.RepeatPrescriptionUpdateRequest
import com.jalrerel.data.api.model.request.RepeatRequest
import com.jalrerel.data.api.model.request.UpdatePaymentMethodRequest
import com.jalrerel.data.api.model.request.UserPreferencePreferredPharmacy
import com.jalrerel.data.api.model.response.Delivery
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.OrderResponse
import com.jalrerel.data.api.model.response.Payment
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.RepeatOrderNote
import com.jalrerel.data.api.model.response.TimeSlot
import com.jalrerel.data.api.model.response.UpdateTimeSlotRequest
import com.jalrerel.data.api.execute
import com.jalrerel.data.api.executeResponse
import com.jalrerel.data.execute
import com.jalrerel.data.feature.FeatureManager
import com.jalrerel.data.payment.PaymentClient
import com.jalrerel.extensions.errorMessage
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.base.ConfirmationDialog
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.orders.component.EstimatedDeliveryViewModel
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.products.ShopManager
import com.jalrerel.ui.screens.surgery.SurgeryManager

import io.reactivex.functions.Consumer

class OrdersManagerImpl(
        private val dataManager: DataManager,
        private val apiManager: ApiManager,
        internal val userManager: UserManager,
        private val pharmacyManager: PharmacyManager,
        private val paymentClient: PaymentClient,
        private val featureManager: FeatureManager,
        private val medicationsManager: MedicationsManager,
        private val analyticsManager: AnalyticsManager,
        val basketManager: BasketManager,
        val shopManager: ShopManager,
        val surgeryManager: SurgeryManager
) : BasicManager(), OrdersManager {

    /**
     * Last list of orders loaded by the orders(...) readers or by refreshOrders(page, ...); it
     * starts empty, and save does not touch it.
     */
    override var orders: List<Order> = ArrayList()

    /**
     * The confirm button dismisses the dialog and passes hasCollection back, so the caller
     * switches to collection when it is true and to another pharmacy when it is false. The other
     * button only dismisses. The confirm label follows the same flag.
     */
    override fun showOutOfGeozoneAlert(context: BaseActivity<*>, hasCollection: Boolean, onSuccess: Consumer<Boolean>) {
        val dialog = ConfirmationDialog(context)
        val message = if (hasCollection) "Your selected pharmacy currently doesn't provide delivery to your selected delivery address. Would you like to proceed with collection? "
        else "Your selected pharmacy currently doesn't provide delivery to your selected delivery address. Would you like to switch to another pharmacy? "
        dialog.show("Out of delivery zone",
                message,
                View.OnClickListener {
                    dialog.dismiss()
                    onSuccess.accept(hasCollection)
                }, View.OnClickListener {
            dialog.dismiss()

        },
                if (hasCollection) "Proceed With Collection" else context.getString(R.string.change_pharmacy),
                context.getString(R.string.cancel))
    }

    /**
     * Posts the converted request. On any reply it first refetches all medicines. When response_2
     * is present, responseHandler gets it first, and the basket is refetched afterwards. If
     * response_2 is null, the reply's error goes to errorHandler; if both are null, no handler is
     * called.
     */
    fun order(userPreferences: UserPreferences, request: RepeatPrescriptionOrderRequest
              , responseHandler: (OrderResponse) -> Unit, errorHandler: (Throwable) -> Unit) {
        executeResponse(apiManager.order.createOrder(request.toOrderRequest(userPreferences)), {
            medicationsManager.fetchAllMedicines(errorHandler)
            it.response_2?.let { orderResponse ->
                responseHandler(orderResponse)
                // A blocked response is still passed to responseHandler, but it is neither counted
                // in analytics nor saved locally. Saving and analytics also need the response to
                // be an Order.
                if (orderResponse.isBlocked != true) {
                    (orderResponse as? Order)?.let { order ->
                        analyticsManager.order.orderCompleted(request)
                        save(order)
                    }
                }
                basketManager.fetchBasket(errorHandler)
            } ?: it.error?.let { error -> errorHandler(error) }
        }, errorHandler)

    }

    /**
     * Maps the request onto the API's order shape. Only the "local" and "postal" options build a
     * Delivery; any other value, including "collect" or null, sends the collection field instead.
     */
    private fun RepeatPrescriptionOrderRequest.toOrderRequest(userPreferences: UserPreferences): OrderRequest {
        val orderRequest = OrderRequest()
        orderRequest.pharmacyId = suggestedPharmacy?.pharmacyId
        orderRequest.patientId = userPreferences.userId
        orderRequest.paymentMethodId = paymentMethodId
        orderRequest.orderScheduleId = orderScheduleId
        // The time slot is read from the request's own timeSlot, not from its delivery object;
        // address and note come from the delivery object.
        if (deliveryOption == "local" || deliveryOption == "postal") {
            val delivery = Delivery()
            delivery.deliveryOption = deliveryOption
            delivery.deliveryAddress = this.delivery?.deliveryAddress
            delivery.deliveryNote = this.delivery?.deliveryNote
            delivery.timeSlot = timeSlot?.timeSlot
            delivery.deliveryConcession = deliveryConcession
            orderRequest.delivery = delivery
        } else {
            orderRequest.collection = collection
        }
        // The repeat section is added only when remedies is non-empty, and then carries medicines,
        // note and dependentId. If remedies is empty, no repeat part is sent.
        if (remedies.isNotEmpty()) {
            val repeat = RepeatRequest()
            repeat.medicines = medicines
            repeat.note = note
            repeat.dependentId = dependentId
            orderRequest.repeat = repeat
        }
        // An empty products list is never assigned, so products keeps whatever OrderRequest starts
        // with.
        if (products.isNotEmpty()) {
            orderRequest.products = products
        }
        return orderRequest
    }

    /**
     * Marks the pharmacy as preferred. userInvited is true only outside marketplace mode. Once the
     * preference update succeeds, NominatePharmacyHandler receives the same request, pharmacy,
     * preferences and handlers, along with this manager.
     */
    internal fun nominatePharmacy(userPreferences: UserPreferences, request: RepeatPrescriptionOrderRequest,
                                  pharmacy: Pharmacy
                                  , responseHandler: (OrderResponse) -> Unit, errorHandler: (Throwable) -> Unit) {
        val preferredPharmacy = UserPreferencePreferredPharmacy(pharmacy.pharmacyId, true)
        preferredPharmacy.userInvited = !userManager.isMarketPlaceMode
        val callbackHandler = nominatePharmacyResponse(userPreferences, pharmacy, this, request, responseHandler, errorHandler)
        userManager.updatePreferredPharmacyUserPreferences(true, pharmacy, preferredPharmacy, callbackHandler, errorHandler)
    }

    /**
     * Submission first waits for user preferences, because toOrderRequest needs the user id from
     * them. PlaceOrderPreferencesHandler receives the request, this manager and both handlers.
     */
    override fun placeOrder(request: RepeatPrescriptionOrderRequest, responseHandler: (OrderResponse) -> Unit
                            , errorHandler: (Throwable) -> Unit) {
        userManager.userPreference(placeOrderPreferences(request, this, responseHandler, errorHandler))
    }

    /**
     * Listens for the in-progress request shared under the RepeatPrescriptionOrderRequest key,
     * casting each value before passing it on.
     */
    override fun subscribeOrderRequest(responseHandler: (RepeatPrescriptionOrderRequest) -> Unit, errorHandler: (Throwable) -> Unit) {
        subscribeSingle<RepeatPrescriptionOrderRequest>(getOrderRequestConstant(), {
            responseHandler(it as RepeatPrescriptionOrderRequest)
        }, errorHandler)
    }

    /**
     * Returns null when no handler exists for the key. checkOTCAndProceed uses that null to offer
     * the OTC upsell only when no request is being shared.
     */
    override fun orderRequest(): SubscriptionHandler<RepeatPrescriptionOrderRequest>? {
        return subscriptionHandler(getOrderRequestConstant())
    }

    override fun cancelOrderRequest() {
        cancelSubscription<RepeatPrescriptionOrderRequest>(getOrderRequestConstant())
    }

    /**
     * Only "local" can lead to delivery. For example, "local" with a current pharmacy that is a
     * postal partner gives "postal". "local" with no current pharmacy gives "collect". Any other
     * option, even "postal", gives "collect".
     */
    override fun getDeliveryMethod(request: RepeatPrescriptionOrderRequest): String {
        return if (request.deliveryOption == "local") {
            pharmacyManager.currentPharmacy?.let {
                if (it.isPostalPartner()) "postal"
                else "local"
            } ?: "collect"
        } else "collect"
    }

    override fun fetchDeliverySlots(responseHandler: (LinkedTreeMap<String, ArrayList<TimeSlot>>) -> Unit, errorHandler: (Throwable) -> Unit) {
        // With no preferred pharmacy id stored, no request is made and neither handler is called.
        dataManager.userPreferences?.preferredPharmacyId?.let {
            fetchDeliverySlots(it, responseHandler, errorHandler)
        }
    }

    override fun fetchDeliverySlots(pharmacyId: String, responseHandler: (LinkedTreeMap<String, ArrayList<TimeSlot>>) -> Unit, errorHandler: (Throwable) -> Unit) {
        execute(apiManager.order.deliveryTimeSlots(pharmacyId), deliverySlotsResponse(responseHandler), errorHandler)
    }

    override fun addRepeatToBasketAfterExemption(presenter: BasePresenter<*>, orderNavigator: OrderNavigator,
                                                 request: RepeatPrescriptionOrderRequest, onActionListener: OnActionListener<Any>?) {

        // If the basket already holds every remedy of this request and their repeat total is 0,
        // adding them again is skipped and delivery options open directly. In every other case,
        // including a basket not yet loaded, the repeat is added first.
        basketManager.basket?.let {
            if (it.hasRepeatItems(request.remedies.map { item -> item.remedyId })
                    && it.repeatTotal() == 0f) {
                orderNavigator.deliveryOptions(request)
            } else {
                addRepeatToBasketAndProceed(presenter, orderNavigator, request, onActionListener)
            }
        } ?: addRepeatToBasketAndProceed(presenter, orderNavigator, request, onActionListener)
    }

    /**
     * Checks run in order, and the first match ends the method. An excluded surgery leads to the
     * unsupported screen. A passive pharmacy with an inactive surgery leads to the passive screen.
     * An unlinked user with a passive pharmacy and GPSoC enabled on the surgery hands the surgery
     * to responseHandler.
     */
    override fun onDeliveryOptionSelected(request: RepeatPrescriptionOrderRequest, presenter: BasePresenter<*>
                                          , orderNavigator: OrderNavigator, responseHandler: (GPSurgery?) -> Unit?) {
        // A dependent's surgery takes priority over the account holder's preferred surgery. When
        // neither exists, all surgery checks are skipped.
        val surgery = request.dependent?.surgery ?: userManager.userPreference?.preferredSurgery
        if (surgery != null) {
            if (surgery.excluded == true) {
                orderNavigator.unsupportedPharmacy()
                return
            } else if (request.suggestedPharmacy.isPassive && !surgery.isSurgeryActive()) {
                orderNavigator.passivePharmacy()
                return
            } else if (!userManager.isLinked(request.dependent) && request.suggestedPharmacy.isPassive && surgeryManager.isGpsocEnabled(surgery)) {
                responseHandler(surgery)
                return
            }
        }

        // The donation screen appears only when the request asks for it and the feature flag is
        // on. Otherwise the flow continues as if the donation step had finished.
        if (request.promptDonation && featureManager.order().orderSupportPharmacyDonation) {
            orderNavigator.pharmacyDonation(request)
        } else {
            proceedAfterDonation(request, presenter, orderNavigator)
        }
    }

    override fun proceedAfterDonation(request: RepeatPrescriptionOrderRequest, presenter: BasePresenter<*>, orderNavigator: OrderNavigator) {
        // In marketplace mode, when the basket has no OTC items yet but the pharmacy sells them,
        // the OTC check runs before address selection, so the upsell can come first.
        if (userManager.isMarketPlaceMode && !request.hasOTC() && request.suggestedPharmacy.otcEnabled()) {
            checkOTCAndProceed(presenter, orderNavigator, request)
        } else {
            addressSelection(presenter, orderNavigator, request)
        }
    }

    override fun addressSelection(presenter: BasePresenter<*>, orderNavigator: OrderNavigator, request: RepeatPrescriptionOrderRequest) {
        // Delivery orders pick an address first; collection orders skip straight to the OTC check
        // and payment.
        if (!request.isCollectionOrder()) {
            orderNavigator.selectDeliveryAddress(request)
        } else {
            checkOTCAndProceed(presenter, orderNavigator, request)
        }
    }

    /**
     * Three outcomes. The OTC upsell runs only if no request is shared yet, there is no address
     * yet, marketplace mode is on, the request has no OTC items, the pharmacy offers OTC and
     * otcUpsell is set. Otherwise a delivery order with no address goes to address selection, and
     * anything else goes to payment.
     */
    override fun checkOTCAndProceed(presenter: BasePresenter<*>, orderNavigator: OrderNavigator, request: RepeatPrescriptionOrderRequest) {
        if (orderRequest() == null && request.delivery?.deliveryAddress == null && userManager.isMarketPlaceMode && !request.hasOTC()
                && request.suggestedPharmacy.otcEnabled() && request.otcUpsell) {
            basketManager.updateRepeatPrescriptionRequest(request, otcUpdateResponse(orderNavigator), otcUpdateError())
        } else if (request.delivery?.deliveryAddress == null && !request.isCollectionOrder()) {
            orderNavigator.selectDeliveryAddress(request)
        } else {
            payment(presenter, orderNavigator, request)
        }
    }

    override fun addRepeatToBasket(presenter: BasePresenter<*>, orderNavigator: OrderNavigator,
                                   request: RepeatPrescriptionOrderRequest
                                   , basketUpdateResponseHandler: (RepeatPrescriptionOrderRequest) -> Unit
                                   , basketExistListener: OnActionListener<Any>?) {
        // The error path logs an analytics event and shows an alert with the error's message and a
        // go-to-basket button. Tapping that button hands the error to basketExistListener, or
        // cancels the order when that listener is null.
        basketManager.addRepeat(request, repeatBasketUpdate(basketUpdateResponseHandler, request), {
            analyticsManager.order.existingRxGoBasket()
            orderNavigator.showConfirmationAlert(null
                    , it.errorMessage
                    , presenter.getString(R.string.go_to_basket),
                    null, { _, _ ->
                basketExistListener?.onAction(it)
                        ?: orderNavigator.cancelOrder()
            }, null)
        })
    }

    override fun addRepeatToBasketAndProceed(presenter: BasePresenter<*>, orderNavigator: OrderNavigator
                                             , request: RepeatPrescriptionOrderRequest
                                             , onActionListener: OnActionListener<Any>?) {
        // The success handler is AddRepeatToBasketAndProceedHandler, which receives the navigator
        // and request to continue the flow.
        addRepeatToBasket(presenter, orderNavigator, request, repeatAddedToBasket(orderNavigator, request), onActionListener)
    }

    /**
     * Returns true when a payment step is started, whether that is opening method selection or
     * fetching cards. Returns false when the flow goes straight to the summary.
     */
    override fun payment(presenter: BasePresenter<*>, orderNavigator: OrderNavigator
                         , request: RepeatPrescriptionOrderRequest): Boolean {
        // A free order skips payment entirely. For example, subtotal 0 and delivery 0 opens the
        // summary. Subtotal 0 with delivery 2.5 does not match here and falls to the next check.
        if (request.subTotal == 0f && request.deliveryCharge == 0f) {
            // The summary opens only when the navigator reports it did not update an existing
            // request subscription.
            if (!orderNavigator.updateOrderRequestSubscription(request)) orderNavigator.orderSummary(request)
            return false
        } else if (request.hasOTC() || ((userManager.isPaying(request.dependent) || request.deliveryCharge > 0f)
                        && pharmacyManager.hasPaymentEnabled(request.suggestedPharmacy))) {
            analyticsManager.order.paymentRequired(request)
            // A collection at a pay-on-collection pharmacy, with the hide-payment-methods flag on,
            // goes to method selection without fetching cards.
            if (request.deliveryOption == "collect" && request.suggestedPharmacy?.hasPayOnCollection() == true && hidePaymentMethodsForCollection()) {
                orderNavigator.selectPaymentMethod(request)
                return true
            }
            presenter.showProgress()
            paymentClient.paymentCards({
                presenter.dismissProgress()
                // Within the card callback, a collection order with no OTC items at a
                // pay-on-collection pharmacy still offers method selection. Otherwise, having no
                // card leads to adding one.
                if (!request.hasOTC() && request.deliveryOption == "collect"
                        && request.suggestedPharmacy?.hasPayOnCollection() == true) {
                    orderNavigator.selectPaymentMethod(request)
                } else if (it.size == 0) {
                    orderNavigator.addPaymentMethod(request)
                } else {
                    // With one or more saved cards, the first is chosen, and its paymentMethodId
                    // is copied onto the request for toOrderRequest.
                    request.paymentCard = it[0]
                    request.paymentMethodId = request.paymentCard?.paymentMethodId
                    analyticsManager.order.paymentConfirmed(request)
                    orderSummary(request, orderNavigator)
                }
            }, paymentCardsError(presenter))
        } else {
            orderSummary(request, orderNavigator)
            return false
        }
        return true
    }

    override fun orderSummary(request: RepeatPrescriptionOrderRequest, orderNavigator: OrderNavigator) {

        // Nothing opens when the navigator reports it updated an existing request subscription.
        if (!orderNavigator.updateOrderRequestSubscription(request)) {
            when {
                // An OTC-only local delivery with a charge, such as OTC-only, "local" and 3.0,
                // picks a time slot before the summary. Every other request goes to the summary
                // directly.
                request.isOTCOnly() && request.deliveryOption == "local"
                        && request.deliveryCharge > 0f -> orderNavigator.deliveryTimeSlot(request)
                else -> orderNavigator.orderSummary(request)
            }
        }
    }

    override fun hasPaymentEnabled(): Boolean = featureManager.order().payments()

    override fun exemptionCertificate(): Boolean = featureManager.order().exemptionCertificate()

    override fun findPaidOrderWithoutTimeSlot(responseHandler: (Order?) -> Unit, errorHandler: (Throwable) -> Unit) {
        // When the user chose to skip time-slot prompts, null is returned at once without reading
        // orders.
        if (!dataManager.preferencesManager.skipTimeSlotSelection) {
            getOrders(paidOrderWithoutTimeSlotResponse(responseHandler), errorHandler)
        } else responseHandler(null)
    }

    override fun findOrderWithDeliveryEligible(responseHandler: (Order?) -> Unit, errorHandler: (Throwable) -> Unit) {
        // The skipSwitchToDelivery preference short-circuits to null in the same way.
        if (!dataManager.preferencesManager.skipSwitchToDelivery) {
            getOrders(deliveryEligibleOrderResponse(responseHandler), errorHandler)
        } else responseHandler(null)
    }

    override fun orderWithoutFeedback(responseHandler: (Order?) -> Unit, errorHandler: (Throwable) -> Unit) {
        // When skipOrderReview is set, neither handler is called. Read failures go to the default
        // GetOrdersErrorHandler, not to the passed errorHandler.
        if (!dataManager.preferencesManager.skipOrderReview) {
            getOrders(orderWithoutFeedbackResponse(responseHandler))
        }
    }

    /**
     * Reads all stored orders once; it does not observe them and makes no network call.
     */
    private fun getOrders(responseHandler: (List<Order>) -> Unit, errorHandler: (Throwable) -> Unit = getOrdersDefaultError()) {
        execute(dataManager.ordersRepeats().getAll(), responseHandler, errorHandler)
    }

    override fun notifyOrderPlaced(status: Boolean) {
        // Creates the handler if it is missing, so a status can be published before any screen
        // subscribes.
        createOrGetSubscriptionHandler<Boolean>(getSubscriptionKey()).updateSubscription(status)
    }

    override fun cancelOrderPlacedSubscription() {
        cancelSubscription<Boolean>(getSubscriptionKey())
    }

    override fun subscribeOrderPlaced(onSuccess: Consumer<Boolean>, onError: Consumer<Throwable>?) {
        subscribe(getSubscriptionKey(), onSuccess, onError)
    }

    override fun updateNewOrderSubscription(medicines: List<Medicine>) {
        // Publishes under the CreateOrder key, creating the handler if needed; subscribeNewOrder
        // listens on the same key.
        createOrGetSubscriptionHandler<List<Medicine>>(getCreateOrderSubscriptionKey()).updateSubscription(medicines)
    }

    override fun cancelNewOrderSubscription() {
        cancelSubscription<List<Medicine>>(getCreateOrderSubscriptionKey())
    }

    override fun subscribeNewOrder(onSuccess: Consumer<List<Medicine>>, onError: Consumer<Throwable>) {
        subscribe(getCreateOrderSubscriptionKey(), onSuccess, onError)
    }

    override fun missingPaymentCard(view: BaseView, error: String, onClickListener: DialogInterface.OnClickListener) {
        // Preferences are refreshed in the background while the alert shows; the result goes to
        // shared handler objects, not to the caller.
        userManager.refreshUserPreferences(missingPaymentCardSuccess(), missingPaymentCardError())
        view.showOKAlert("Missing Payment details", error, onClickListener)

    }

    override fun refreshOrderNotes(repeatOrderId: String, errorHandler: (Throwable) -> Unit) {
        execute(apiManager.order.getOrderNotes(repeatOrderId),
                {
                    // Replaces or inserts the stored notes for the order with the list the API
                    // returns.
                    dataManager.insertOrUpdateOrderNotes(it.response)
                }, errorHandler)
    }

    override fun addOrderNote(repeatId: String, note: String, responseHandler: (RepeatOrderNote) -> Unit, errorHandler: (Throwable) -> Unit) {
        execute(apiManager.order.addOrderNote(repeatId, RepeatOrderNote(note))
                , {
            // The new note is stored locally before the caller sees it.
            dataManager.insertOrUpdateOrderNote(it.response())
            responseHandler(it.response())
        }, errorHandler)
    }

    override fun upcomingDeliveryTimeSlot(responseHandler: (EstimatedDeliveryViewModel) -> Unit) {
        // Reads stored orders once. UpcomingDeliveryTimeSlotHandler turns them into the view
        // model, and read errors go to the default handler.
        getOrders(upcomingDeliveryResponse(responseHandler))
    }

    override fun getLastUpdatedOrder(responseHandler: (Order) -> Unit, errorHandler: (Throwable) -> Unit) {
        execute(dataManager.ordersRepeats().getLastUpdatedOrder(), responseHandler, errorHandler)
    }

    override fun defaultPaidDeliveryEnabled(): Boolean {
        return featureManager.order().defaultPaidDelivery()
    }

    override fun hidePaymentMethodsForCollection(): Boolean {
        return featureManager.order().hidePaymentMethodsForCollection()
    }

    override fun updatePaymentMethod(order: Order, paymentMethodId: String, responseHandler: (Payment) -> Unit, errorHandler: (Throwable) -> Unit) {
        // UpdatePaymentMethodHandler receives the order and this manager, along with both
        // handlers.
        execute(apiManager.order.updatePaymentMethod(order.orderId, UpdatePaymentMethodRequest(paymentMethodId))
                , updatePaymentMethodResponse(order, this, errorHandler, responseHandler), errorHandler)
    }

    override fun updateDeliveryTimeSlot(order: Order, request: UpdateTimeSlotRequest, responseHandler: (Order) -> Unit, errorHandler: (Throwable) -> Unit) {
        // UpdateDeliveryTimeSlotHandler receives the order, the slot request and this manager. API
        // errors go straight to errorHandler.
        execute(apiManager.order.updateDeliveryTimeSlot(order.orderId, request),
                updateDeliveryTimeSlotResponse(order, request, this, responseHandler), errorHandler)
    }

    /**
     * Writes one order locally. The default handlers are shared objects, so callers that pass none
     * get no result.
     */
    internal fun save(order: Order, responseHandler: (Long) -> Unit = saveResponseDefault(), errorHandler: (Throwable) -> Unit = saveErrorDefault()) {
        execute(dataManager.ordersRepeats().save(order), responseHandler, errorHandler)
    }

    /**
     * Writes a list of orders in one call; the default handlers are likewise shared objects.
     */
    internal fun save(orders: List<Order>, responseHandler: (List<Long>) -> Unit = saveListResponseDefault(), errorHandler: (Throwable) -> Unit = saveListErrorDefault()) {
        execute(dataManager.ordersRepeats().save(orders), responseHandler, errorHandler)
    }

    /**
     * Updates order status.
     * @param status: possible values are "done" and "declined".
     */
    override fun updateOrderStatus(view: BaseView?
                                   , order: Order, status: String?, responseHandler: (Order) -> Unit
                                   , errorHandler: (Throwable) -> Unit) {
        view?.showProgress()
        execute(apiManager.order.updateOrderStatus(order.orderId, RepeatOrderStatusRequest(status))
                , {
            // The updated order is saved, without waiting for the save to finish, before
            // responseHandler sees it.
            save(it.response())
            responseHandler(it.response())
        }, errorHandler)
    }

    override fun updateToDelivery(repeatOrder: RepeatPrescriptionUpdateRequest, responseHandler: (Order) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Without a repeatId no request is made, and neither handler is called.
        repeatOrder.repeatId?.let {
            execute(apiManager.order.updateOrder(it, repeatOrder.toUpdateToDeliveryRequest())
                    , {
                val order = it.response()
                save(order)
                responseHandler(order)
            }, errorHandler)
        }
    }

    override fun cancelOrder(view: BaseView?
                             , order: Order, responseHandler: (Order) -> Unit
                             , errorHandler: (Throwable) -> Unit) {
        // With a null view nothing happens. Confirming the alert sends status "declined";
        // dismissing it sends nothing.
        view?.showConfirmationAlert(view.viewContext.getString(R.string.are_you_sure_to_cancel_this_order)
                , DialogInterface.OnClickListener { _: DialogInterface?,
                                                    _: Int ->
            updateOrderStatus(view, order, "declined", responseHandler, errorHandler)
        }, null)
    }

    override fun orderReceived(view: BaseView?
                               , order: Order, responseHandler: (Order) -> Unit
                               , errorHandler: (Throwable) -> Unit) {
        // Sends status "done" without asking for confirmation.
        updateOrderStatus(view, order, "done", responseHandler, errorHandler)
    }

    override fun loadOrderOnce(orderId: String, responseHandler: (Order) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Reads the stored order once; order(orderId, ...) below observes it instead.
        execute(dataManager.ordersRepeats().get(orderId), loadOrderOnceResponse(responseHandler), errorHandler)
    }

    override fun order(orderId: String
                       , responseHandler: (Order) -> Unit
                       , errorHandler: (Throwable) -> Unit): RequestHandler {

        // Returns the RequestHandler so the caller can stop observing.
        return execute(dataManager.ordersRepeats().observe(orderId)
                , orderObserveResponse(errorHandler, responseHandler)
                , errorHandler)
    }

    override fun orders(responseHandler: (List<Order>) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Each emission of the observed list replaces the cached orders before reaching the
        // caller.
        execute(dataManager.ordersRepeats().observeAll(), {
            orders = it
            responseHandler(it)
        }, errorHandler)
    }

    override fun orders(refresh: Boolean, responseHandler: (List<Order>) -> Unit) {
        // Local data comes first. An empty store triggers a fetch of page 0 from the API.
        // Otherwise the stored list is returned at once, and with refresh set, a background
        // refresh runs whose errors go to OrdersEmptyResultErrorHandler.
        execute(dataManager.ordersRepeats().getAll(), {
            orders = it
            if (it.isEmpty()) fetchOrders(ordersFetchResponse(responseHandler), ordersFetchError(responseHandler))
            else {
                if (refresh) refreshOrders(OrdersEmptyResultErrorHandler)
                responseHandler(it)
            }
        }, ordersAllError(responseHandler))
    }

    override fun refreshOrders(errorHandler: (Throwable) -> Unit) {
        fetchOrders(refreshOrdersDefault(), errorHandler)
    }

    override fun fetchOrders(responseHandler: (List<Order>) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Always fetches page 0.
        refreshOrders(0, responseHandler, errorHandler)
    }

    override fun refreshOrder(orderId: String, errorHandler: (Throwable) -> Unit) {
        refreshOrder(orderId, refreshOrderDefault(), errorHandler)
    }

    /**
     * A reply with no data calls neither handler. Notes are refreshed only when the order has a
     * repeatId.
     */
    override fun refreshOrder(orderId: String, responseHandler: (Order) -> Unit, errorHandler: (Throwable) -> Unit) {
        execute(apiManager.order.order(orderId), {
            it.data?.let {
                it.repeatId?.let { it1 -> refreshOrderNotes(it1, errorHandler) }
                save(it)
                responseHandler(it)
            }
        }, errorHandler)
    }

    override fun refreshOrders(page: Int, responseHandler: (List<Order>) -> Unit, errorHandler: (Throwable) -> Unit) {
        // Requests up to 100 orders for the current user. The page is saved and then replaces the
        // cached orders, so the cache holds only this page.
        execute(apiManager.order.orders(userManager.currentUserId, page, 100), {
            save(it.response, saveListResponseDefault(), saveListErrorDefault())
            orders = it.response
            responseHandler(it.response)
        }, errorHandler)
    }

    override fun feedback(order: Order, feedbackUpdateRequest: FeedbackUpdateRequest, responseHandler: (Order) -> Unit, errorHandler: (Throwable) -> Unit) {
        // FeedbackHandler receives the order, the request and this manager to apply the reply.
        execute(apiManager.order.feedback(feedbackUpdateRequest),
                feedbackResponse(order, feedbackUpdateRequest, this, responseHandler), errorHandler)
    }

    override fun ordersCount(responseHandler: (Int) -> Unit, errorHandler: (Throwable) -> Unit) {
        execute(dataManager.ordersRepeats().getCount(), responseHandler, errorHandler)
    }

    /**
     * Subscription key for the shared in-progress request; subscribers and publishers must use the
     * same string.
     */
    private fun getOrderRequestConstant() = "RepeatPrescriptionOrderRequest"

    /**
     * Subscription key for the medicine list of a new order.
     */
    private fun getCreateOrderSubscriptionKey(): String {
        return "CreateOrder"
    }

    /**
     * Subscription key for the order-placed flag.
     */
    private fun getSubscriptionKey(): String {
        return "OrderPlaced"
    }

    // Callbacks handed to the data calls above.
    private fun saveResponseDefault() = SaveIdHandler
    /**
     * The no-argument factories return single shared instances; the ones with parameters build a
     * new handler for each call.
     */
    private fun saveErrorDefault() = SaveErrorHandler
    private fun saveListResponseDefault() = SaveIdsHandler
    private fun saveListErrorDefault() = SaveFailureHandler
    private fun refreshOrdersDefault() = IgnoreOrdersHandler
    private fun refreshOrderDefault() = IgnoreOrderHandler
    private fun getOrdersDefaultError() = GetOrdersErrorHandler
    private fun missingPaymentCardSuccess() = MissingPaymentCardUserPreferencesHandler
    private fun missingPaymentCardError() = MissingPaymentCardErrorHandler
    private fun upcomingDeliveryResponse(responseHandler: (EstimatedDeliveryViewModel) -> Unit) = UpcomingDeliveryTimeSlotHandler(responseHandler)
    /**
     * These handlers receive this manager so they can save or refresh through it after the API
     * replies.
     */
    private fun updatePaymentMethodResponse(order: Order, impl: OrdersManagerImpl, errorHandler: (Throwable) -> Unit, responseHandler: (Payment) -> Unit) =
        UpdatePaymentMethodHandler(order, impl, errorHandler, responseHandler)
    private fun updateDeliveryTimeSlotResponse(order: Order, request: UpdateTimeSlotRequest, impl: OrdersManagerImpl, responseHandler: (Order) -> Unit) =
        UpdateDeliveryTimeSlotHandler(order, request, impl, responseHandler)
    private fun loadOrderOnceResponse(responseHandler: (Order) -> Unit) = LoadOrderOnceHandler(responseHandler)
    private fun orderObserveResponse(errorHandler: (Throwable) -> Unit, responseHandler: (Order) -> Unit) = OrderResultHandler(errorHandler, responseHandler)
    private fun ordersFetchResponse(responseHandler: (List<Order>) -> Unit) = OrdersResponseHandler(responseHandler)
    private fun ordersFetchError(responseHandler: (List<Order>) -> Unit) = OrdersFallbackErrorHandler(responseHandler)
    private fun ordersAllError(responseHandler: (List<Order>) -> Unit) = OrdersErrorEmptyHandler(responseHandler)
    private fun feedbackResponse(order: Order, request: FeedbackUpdateRequest, impl: OrdersManagerImpl, responseHandler: (Order) -> Unit) =
        FeedbackHandler(order, request, impl, responseHandler)
    private fun nominatePharmacyResponse(userPreferences: UserPreferences, pharmacy: Pharmacy, impl: OrdersManagerImpl, request: RepeatPrescriptionOrderRequest,
                                         responseHandler: (OrderResponse) -> Unit, errorHandler: (Throwable) -> Unit) =
        NominatePharmacyHandler(userPreferences, pharmacy, impl, request, responseHandler, errorHandler)
    private fun placeOrderPreferences(request: RepeatPrescriptionOrderRequest, impl: OrdersManagerImpl, responseHandler: (OrderResponse) -> Unit, errorHandler: (Throwable) -> Unit) =
        PlaceOrderPreferencesHandler(request, impl, responseHandler, errorHandler)
    private fun deliverySlotsResponse(responseHandler: (LinkedTreeMap<String, ArrayList<TimeSlot>>) -> Unit) = FetchDeliverySlotsHandler(responseHandler)
    private fun otcUpdateResponse(orderNavigator: OrderNavigator) = CheckOtcAndProceedHandler(orderNavigator)
    private fun otcUpdateError() = CheckOtcAndProceedErrorHandler
    private fun repeatBasketUpdate(basketUpdateResponseHandler: (RepeatPrescriptionOrderRequest) -> Unit, request: RepeatPrescriptionOrderRequest) =
        AddRepeatToBasketHandler(basketUpdateResponseHandler, request)
    private fun repeatAddedToBasket(orderNavigator: OrderNavigator, request: RepeatPrescriptionOrderRequest) = AddRepeatToBasketAndProceedHandler(orderNavigator, request)
    private fun paymentCardsError(presenter: BasePresenter<*>) = PaymentErrorHandler(presenter)
    private fun paidOrderWithoutTimeSlotResponse(responseHandler: (Order?) -> Unit) = FindPaidOrderWithoutTimeSlotHandler(responseHandler)
    private fun deliveryEligibleOrderResponse(responseHandler: (Order?) -> Unit) = FindOrderWithDeliveryEligibleHandler(responseHandler)
    private fun orderWithoutFeedbackResponse(responseHandler: (Order) -> Unit) = OrderWithoutFeedbackHandler(responseHandler)
}
