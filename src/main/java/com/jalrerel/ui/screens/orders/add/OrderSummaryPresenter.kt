/*
 * Presenter for an order summary screen: it reads a RepeatPrescriptionOrderRequest from the view
 * arguments, loads user preferences and then renders the pharmacy, the collection or delivery
 * details, the surgery, prices and payment state onto OrderSummaryView. The request field is
 * shared mutable state that note, address, card, schedule and out-of-zone flows edit before the
 * order is placed. Placing starts at onPlaceOrderClicked, which either calls placeOrder directly
 * or first validates the payment method through PaymentClient; onStripeValidationResponse then
 * calls placeOrder when the forwarded activity result confirms. placeOrder sends a normal order
 * through OrdersManager, or sets up an order schedule once orderScheduleDate has stored a date.
 * Order failures are parsed from HTTP error bodies and routed to specific alerts, while successes
 * navigate to confirmation after the progress animation.
 */
package com.jalrerel.ui.screens.orders.add

import android.content.Intent
import com.google.gson.reflect.TypeToken
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.data.api.ApiError
import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.data.api.model.response.OrderResponse
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.data.api.model.response.OrderScheduleRemedyRequest
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PreOrderScheduleRequest
import com.jalrerel.data.payment.PaymentClient
import com.jalrerel.di.ApplicationModule
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.toApiError
import com.jalrerel.extensions.toPound
import com.jalrerel.extensions.toUTC
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.orders.component.OrderMedicineViewModel
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.ui.screens.surgery.SurgeryNavigator
import com.jalrerel.utils.ViewUtils
import javax.inject.Inject
import org.joda.time.DateTime
import retrofit2.HttpException

/**
 * Screen logic for reviewing and submitting a repeat prescription order or a first order schedule;
 * it is open so subclasses can override the rendering and placement hooks.
 */
open class OrderSummaryPresenter @Inject constructor(
    dataManager: DataManager?,
    analyticsManager: AnalyticsManager,
    protected var orderNavigator: OrderNavigator,
    protected var ordersManager: OrdersManager,
    private val pharmacyNavigator: PharmacyNavigator,
    pharmacyManager: PharmacyManager,
    private val surgeryNavigator: SurgeryNavigator,
    protected var userManager: UserManager,
    val paymentClient: PaymentClient,
    private val surgeryManager: SurgeryManager,
    val basketManager: BasketManager,
) : BasePresenter<OrderSummaryView>(dataManager) {

    var analyticsManager: AnalyticsManager = analyticsManager
        protected set

    var pharmacyManager: PharmacyManager = pharmacyManager
        protected set

    /**
     * True when the user already has at least one order schedule.
     */
    val hasOrderSchedules: Boolean
        get() = userManager.orderSchedules.isNotEmpty()

    /**
     * Holds a successful response until the delayed moveBackToStartingPoint call reads its
     * orderId.
     */
    private var onOrderResponse: OrderResponse? = null
    var userPreferences: UserPreferences? = null
        protected set
    var request: RepeatPrescriptionOrderRequest? = null
    /**
     * Set only by the orderScheduleDate callback; once non-null, placeOrder creates a schedule
     * instead of a one-off order.
     */
    private var nextCycleDate: DateTime? = null
    /**
     * Cycle length in days sent with a schedule; it stays 28 until a chosen schedule supplies its
     * own cycleLength.
     */
    private var currentCycle = 28

    /**
     * initialise must run first so the analytics event and the later displayRequest both see the
     * request; preference load errors are only printed.
     */
    override fun onViewAttached() {
        initialise()
        analyticsManager.getOrder().orderSummaryViewLoaded(request)
        userManager.userPreference({ this.onUserPreferencesLoaded(it) }) { it.printStackTrace() }
    }

    open fun initialise() {
        // Stays null when the arguments or the extra are missing, and displayRequest then renders
        // nothing.
        request = view?.getArguments()?.getExtra(RepeatPrescriptionOrderRequest::class.java)
    }

    /**
     * Reloads preferences on each resume, which re-runs displayRequest so the summary reflects the
     * current preferences.
     */
    override fun onViewResumed() {
        super.onViewResumed()
        refreshUserPreference()
    }


    private fun refreshUserPreference() {
        userManager.userPreference({ preferences -> this.onUserPreferencesLoaded(preferences) })
    }

    open fun onUserPreferencesLoaded(preferences: UserPreferences?) {
        userPreferences = preferences
        displayRequest()
    }

    open fun displayRequest() {
        if (request != null) {
            val requestData = request!!
            // Both "local" and "postal" count as delivery; any other value, such as "collect", is
            // rendered as collection at a pharmacy.
            val local = requestData.deliveryOption == "local" || requestData.deliveryOption == "postal"
            // A pharmacy suggested on the request wins over the user's preferred pharmacy.
            var pharmacy: Pharmacy? = requestData.suggestedPharmacy
            if (pharmacy == null && userPreferences != null) {
                pharmacy = userPreferences!!.preferredPharmacy
            }
            if (pharmacy != null) {
                view?.displayPharmacy(local, pharmacy)
            }
            var collectionDisplayed = false
            // A collection point replaces the delivery/collect header, and its optionText is
            // overwritten on the request object itself.
            if (requestData.collection != null) {
                val collection = requestData.collection!!
                collectionDisplayed = true
                collection.optionText = getString(R.string.collection_point)
                view?.displayMedpointCollection(collection)
                view?.displayOptionHeader(collection.optionText)
            }

            if (!collectionDisplayed) {
                view?.displayOptionHeader(if (local) getString(R.string.delivery) else getString(R.string.collect_at_pharmacy))
            }
            // A dependent's surgery is fetched asynchronously by id; otherwise the user's
            // preferred surgery is shown at once.
            if (requestData.dependent != null) {
                request?.dependent?.let {
                    surgeryManager.surgeryById(it.surgeryId, { surgery -> displaySurgery(surgery) }, { onError(it) })
                }
            } else if (userPreferences != null && userPreferences!!.preferredSurgery != null) {
                userPreferences!!.preferredSurgery?.let { displaySurgery(it) }
            }
            if (requestData.timeSlot != null) {
                val timeslot = requestData.timeSlot
                view?.displayEstimatedTime(timeslot!!.getEstimatedDelivery())
            }
            // The surgery section is hidden for orders made only of over-the-counter items.
            view?.showSurgeryView(!requestData.isOTCOnly())
            val isPayingSurgery = userManager.isPaying(requestData.dependent)

            // The item subtotal is charged only when the patient or dependent pays or OTC items
            // are present. Example: delivery 2.5 and subtotal 9.0 give 2.5 for a non-paying order
            // without OTC items, but 11.5 once an OTC item is added.
            val isPaidReq = isPayingSurgery || requestData.hasOTC()

            var totalCost = requestData.getDeliveryCharge()

            if (isPaidReq) {
                totalCost += requestData.getSubTotal()
            }
            view?.displayOrderItems(requestData)
            // The price breakdown appears only for delivery orders with a positive total.
            view?.displayPriceLayout(totalCost > 0 && local)

            view?.displayMoreInfo(!requestData.isOTCOnly() && isPaidReq && requestData.getSubTotal() > 0)

            if (totalCost > 0) {
                if (local) {
                    view?.displayDeliveryCharge(requestData.getDeliveryCharge())
                    view?.displaySubTotal(if (isPaidReq) requestData.getSubTotal() else 0f)
                }
                view?.displayEstimatedPrice(totalCost.toPound())
                // Collection orders flagged payOnCollection show the pay-on-collection view; all
                // other priced orders show card selection if the pharmacy accepts payments, or a
                // pay-on-collection status if it does not.
                if (!local && requestData.payOnCollection == true) {
                    view!!.displayPayOnCollection(!ordersManager.hidePaymentMethodsForCollection())
                } else {
                    if (pharmacyManager.hasPaymentEnabled(pharmacy)) {
                        if (requestData.paymentCard != null) {
                            requestData.paymentCard!!.selection = false
                            view?.displayPaymentCard(requestData.paymentCard!!)
                        } else {
                            view?.displaySelectPaymentMethodView(getString(R.string.please_select_payment_method))
                        }
                    } else {
                        view?.displayPaymentStatus(getString(R.string.pay_on_collection))
                    }
                }
            }

            // Delivery orders show the request's delivery address; collection orders show the
            // suggested pharmacy's address in the same slot.
            if (local) {
                val address = requestData.delivery?.deliveryAddress?.toAddress()
                if (address != null) {
                    view?.displayDeliveryOptions(address)
                }
                view?.displayDeliveryNote(requestData.getDeliveryNote())
            } else if (requestData.suggestedPharmacy != null) {
                requestData.suggestedPharmacy?.let { view?.displayDeliveryOptions(it.toAddress()) }
            }
            view?.deliveryMethod(if (local) R.string.deliver_to_my_address else R.string.collection_pharmacy, local)
            view?.displayNotesView(requestData.note)
        }
    }

    fun displaySurgery(surgery: GPSurgery) {
        view?.displaySurgery(surgery.name, surgery.toAddress())
    }

    /**
     * Does nothing without an attached view or a loaded request.
     */
    fun onPlaceOrderClicked() {
        if (isAttached() && request != null) {
            val orderRequest = request!!

            // Collection orders are always sent without a delivery concession.
            if (orderRequest.deliveryOption == "collect") {
                orderRequest.deliveryConcession = false
            }

            view?.showProgress()
            val isPaid = userManager.isPaying(orderRequest.dependent) || orderRequest.hasOTC()
            // This total includes over-the-counter items for non-paying patients, like the
            // total shown in displayRequest.
            val totalPrice = if (isPaid) orderRequest.getDeliveryCharge() + orderRequest.getSubTotal() else orderRequest.getDeliveryCharge()
            // Payment validation is skipped when nothing is owed or no method is chosen; for
            // example, a 0 total goes straight to placeOrder even with a card selected.
            if (totalPrice == 0f || orderRequest.paymentMethodId == null) {
                placeOrder()
            } else {
                // Exceptions thrown synchronously while starting validation are captured by
                // runCatching; failures passed to the callback go to onError.
                runCatching {
                    paymentClient.validatePaymentMethod(
                        orderNavigator.currentActivity().currentFragment,
                        orderRequest.paymentMethodId!!
                    ) {
                        onError(it)
                    }
                }
            }
        }
    }

    /**
     * Reached directly from onPlaceOrderClicked or after a confirmed payment result from
     * onStripeValidationResponse.
     */
    open fun placeOrder() {
        // A chosen schedule date turns the order into an order schedule
        if (nextCycleDate != null) {
            scheduleOrder()
        } else {
            request?.let { ordersManager.placeOrder(it, { response -> onRepeatOrderResponse(response) }, { onOrderError(it) }) }
        }
    }

    /**
     * Resets the progress animation to its success or failure state, but only while a view is
     * attached.
     */
    private fun dismiss(success: Boolean) {
        if (isAttached()) {
            view?.resetAnimation(success)
        }
    }

    /**
     * A blocked response subscribes to order request updates, which onRequestUpdated stores, then
     * opens the blocked-medicines screen after the progress animation delay.
     */
    private fun onRepeatOrderResponse(orderResponse: OrderResponse) {
        dismiss(true)
        if (orderResponse.isBlocked()) {
            analyticsManager.getOrder().orderFailedExistingOrder()
            ordersManager.subscribeOrderRequest({ updatedRequest -> onRequestUpdated(updatedRequest) }, { onError(it) })
            request?.let { blockedRequest ->
                ViewUtils.postDelayedForProgressAnimation { orderNavigator.blockedMedicines(orderResponse, blockedRequest) }
            }
        } else {
            // Kept for moveBackToStartingPoint, which runs after the animation delay.
            onOrderResponse = orderResponse
            ViewUtils.postDelayedForProgressAnimation { moveBackToStartingPoint() }
        }
    }

    /**
     * For HTTP errors the error body is parsed as a DefaultResponse<OrderResponse>, falling back
     * to the exception's ApiError form if parsing throws. An HTTP error without a body, or a
     * non-ApiError throwable, yields a response with no error, so onOrderError falls through to
     * the generic onError.
     */
    private fun getOrderErrorData(throwable: Throwable): DefaultResponse<OrderResponse> {
        val defaultResponse = DefaultResponse<OrderResponse>()
        if (throwable is HttpException) {
            val body = throwable.response()?.errorBody()
            if (body != null) {
                try {
                    val structuredBodyType = object : TypeToken<DefaultResponse<OrderResponse>>() {
                    }.type
                    val gson = ApplicationModule.gsonBuilder(false).create()
                    // The body is read with string(), which consumes the OkHttp response body, so
                    // it can be parsed only once.
                    return gson.fromJson<DefaultResponse<OrderResponse>>(body.string(), structuredBodyType)
                } catch (e: Exception) {
                    defaultResponse.setError(throwable.toApiError())
                }
            }

        } else {
            defaultResponse.setError(if (throwable is ApiError) throwable else null)
        }

        return defaultResponse
    }

    /**
     * Error kinds are checked in a fixed order, and each handled case returns early so the generic
     * alert is shown only for unrecognised API errors.
     */
    fun onOrderError(throwable: Throwable) {
        dismiss(false)
        val errorData = getOrderErrorData(throwable)
        val error = errorData.error
        if (error != null) {
            if (error.isOrderAlreadyPlaced()) {
                // If the server returns the existing order with an already-placed error, it is
                // handled like a normal order response; otherwise the error is shown.
                errorData.response_2?.let { onRepeatOrderResponse(it) } ?: showError(error)
                return
            } else if (error.isOutOfDeliveryZone()) {
                analyticsManager.getOrder().orderFailedOutOfGeoZone()
                onOutOfZoneError(error)
                return
            } else if (error.isInactiveGP()) {
                analyticsManager.getOrder().orderFailedInactiveGp()
                // Confirming opens the surgery list for request?.dependentId and finishes the
                // activity affinity so the user cannot return to this summary.
                orderNavigator.currentActivity().showConfirmationAlert(
                    getString(R.string.unable_to_place_order),
                    getString(R.string.error_inactive_surgery),
                    getString(R.string.select_GP),
                    getString(R.string.cancel),
                    { _, _ ->
                        surgeryNavigator.surgeries(request?.dependentId)
                        surgeryNavigator.finishNavigationAffinity()
                    },
                    null
                )
                return
            } else if (error.isMissingPaymentCard()) {
                analyticsManager.getOrder().orderFailedMissingPayment()
                // The missing-card dialog reloads preferences on confirm, which re-renders the
                // summary through onUserPreferencesLoaded.
                if (view != null) {
                    ordersManager.missingPaymentCard(
                        view as BaseView,
                        error.getLocalizedMessage()
                    ) { dialog, _ ->
                        refreshUserPreference()
                        dialog.dismiss()
                    }
                }
                return
            }
            // Any other API error logs a generic failure and shows an OK alert.
            analyticsManager.getOrder().orderFailed()
            super.showOkAlert(error)
            return
        }
        // Reached only when no ApiError could be extracted.
        super.onError(throwable)
    }

    override fun shouldDisplayError(): Boolean {
        return true
    }

    /**
     * The alert is told whether the preferred pharmacy offers collection, and its callback hands
     * that choice to confirmClicked.
     */
    protected open fun onOutOfZoneError(error: ApiError) {
        ordersManager.showOutOfGeozoneAlert(
            orderNavigator.currentActivity(),
            userPreferences?.preferredPharmacy?.hasCollection() == true
        ) { hasCollection -> confirmClicked(hasCollection) }
    }

    /**
     * The ORDER_MEDICATION action flag is cleared even when detached; navigation and clearing the
     * payment customer happen only when attached and an orderId exists.
     */
    private fun moveBackToStartingPoint() {
        dataManager.getPreferencesManager().setActionEventStatus("ORDER_MEDICATION", false)
        if (isAttached()) {
            onOrderResponse?.orderId?.let { orderId ->
                orderNavigator.orderConfirmation(orderId)
                clearCustomerInstance()
            }
        }
        view?.dismissProgress()
    }

    /**
     * The address is stored only when the request already has a delivery block; a null address
     * clears it but leaves the displayed options unchanged.
     */
    fun onAddressSelected(address: Address?) {
        val delivery = request?.delivery
        if (delivery != null) {
            delivery.deliveryAddress = address?.toDeliveryAddress()
        }
        if (address != null) {
            view?.displayDeliveryOptions(address)
        }
    }

    fun getGpNote(): CharSequence {
        return request?.note ?: ""
    }

    fun getDeliveryNote(): CharSequence {
        return request?.getDeliveryNote() ?: ""
    }

    /**
     * Empty notes are stored as null, while the view still receives the raw value.
     */
    open fun saveGpNote(note: String?) {
        request?.note = if (note.isNullOrEmpty()) null else note
        view?.displayNotesView(note)
    }

    open fun saveDeliveryNote(note: String?) {
        request?.delivery?.deliveryNote = if (note.isNullOrEmpty()) null else note
        view?.displayDeliveryNote(note)
    }

    /**
     * Switching to collection removes every delivery field and re-enters onPlaceOrderClicked so
     * the price and payment checks run again; without collection the user is sent to pharmacy
     * matching.
     */
    private fun confirmClicked(hasCollection: Boolean) {
        if (hasCollection) {
            request?.deliveryOption = "collect"
            request?.delivery = null
            request?.paidDeliveryRequest = null
            request?.deliveryConcession = false
            onPlaceOrderClicked()
        } else {
            pharmacyNavigator.pharmacyMatching()
        }
    }

    /**
     * The pharmacy name comes from the suggested pharmacy, then the cached preferred pharmacy,
     * then freshly loaded preferences.
     */
    fun viewConsent() {
        if (request?.suggestedPharmacy?.pharmacyName != null) {
            pharmacyNavigator.showConsent(request?.suggestedPharmacy?.pharmacyName!!)
        } else if (userPreferences?.preferredPharmacy?.pharmacyName != null) {
            pharmacyNavigator.showConsent(userPreferences?.preferredPharmacy?.pharmacyName!!)
        } else {
            userManager.userPreference { preference ->
                preference.preferredPharmacy?.pharmacyName?.let { it1 -> pharmacyNavigator.showConsent(it1) }
            }
        }
    }

    /**
     * The subscription is made before navigating so the request returned by the payment method
     * screen reaches onRequestUpdated.
     */
    open fun selectCard() {
        ordersManager.subscribeOrderRequest(onSuccess = {
            onRequestUpdated(it)
        }, onError = {
            onError(it)
        })
        orderNavigator.changePaymentMethod(request)
    }

    /**
     * The request is replaced and cancelOrderRequest is called on OrdersManager; the view is not
     * re-rendered here, so the change shows on the next displayRequest.
     */
    open fun onRequestUpdated(updatedRequest: RepeatPrescriptionOrderRequest) {
        request = updatedRequest
        ordersManager.cancelOrderRequest()
    }

    /**
     * The host screen must forward its activity result here so a confirmed payment continues to
     * placeOrder.
     */
    fun onStripeValidationResponse(requestCode: Int, resultCode: Int, data: Intent?) {
        paymentClient.onIntentConfirmResult(requestCode, resultCode, data, onSuccess = {
            placeOrder()
        }, onError = {
            onError(it)
        })
    }

    private fun clearCustomerInstance() {
        paymentClient.clearCustomerInstance()
    }

    /**
     * Resets the skip-delivery-options preference before normal back handling.
     */
    override fun onBackPressed() {
        dataManager?.getPreferencesManager()?.setSkipDeliveryOptions(false)
        super.onBackPressed()
    }

    fun pharmacyDetails() {
        if (request?.suggestedPharmacy != null) request?.suggestedPharmacy
            ?.let { pharmacyNavigator.pharmacyDetails(it) }
    }

    /**
     * The analytics event differs depending on whether a schedule date was already chosen.
     */
    fun orderScheduleDate() {
        if (nextCycleDate == null) {
            analyticsManager.getOrder().summarySelectSchedule()
        } else {
            analyticsManager.getOrder().summaryChangeSchedule()
        }
        // The subscription is made before navigating so the editing screen's result, published
        // under "OrderScheduleDate", sets the date and cycle; a result missing either value is
        // ignored.
        userManager.subscribeSingle<OrderSchedule>("OrderScheduleDate", { it?.let { it1 ->
            val orderScheduleCycleDate = it1.comingOrderDate
            val cycleLength = it1.cycleLength
            if (orderScheduleCycleDate != null && cycleLength != null) {
                // The schedule starts a week before the chosen order date
                val nextCycleDate = orderScheduleCycleDate.minusDays(7).withTimeAtStartOfDay()
                view?.updateOrderSchedule(orderScheduleCycleDate)
                this.nextCycleDate = nextCycleDate.toUTC()
                currentCycle = cycleLength
            }
        } }, { onError(it) })
        // Seed schedule for the editor, with a 28-day cycle and a proposed date eight days from
        // now.
        val orderSchedule = OrderSchedule(
            "",
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            28,
            arrayListOf(),
            null,
            DateTime.now().plusDays(8),
            null,
            null,
            null,
            null,
            null,
            null,
            null
        )
        orderNavigator.editFirstOrderScheduleDetailsDate(orderSchedule)
    }

    /**
     * Every medicine is cast to OrderMedicineViewModel, so any other entry type throws
     * ClassCastException.
     */
    private fun scheduleOrder() {
        request?.let {
            val remedyRequest = it.medicines.map { medicine ->
                OrderScheduleRemedyRequest.toOrderScheduleRemedyRequest(
                    (medicine as OrderMedicineViewModel)
                )
            }
            // The order-level delivery option is copied into the delivery block because the
            // schedule request carries only the delivery object.
            it.delivery?.deliveryOption = it.deliveryOption
            val preOrderScheduleRequestData = PreOrderScheduleRequest(
                cycleLength = currentCycle,
                remedies = remedyRequest,
                patientId = userManager.currentUserId,
                dependentId = it.dependentId,
                paymentMethodId = it.paymentMethodId,
                comingOrderDate = nextCycleDate,
                delivery = it.delivery,
                pharmacyId = it.suggestedPharmacy?.pharmacyId,
                collection = it.collection
            )
            // On success it hides progress, logs completion, refreshes the basket and opens the
            // schedule confirmation; errors go to onError.
            userManager.setUpOrderSchedule(preOrderScheduleRequestData, { orderSchedule ->
                view?.dismissProgress()
                analyticsManager.orderSchedule.scheduleCompleted(orderSchedule)
                basketManager.fetchBasket({ it.printStackTrace() })
                orderNavigator.confirmOrderSchedule(false)
            }, { onError(it) })

        }
    }

}
