/*
 * Declares the data-side contract for orders: loading and refreshing orders and their notes,
 * changing status or payment, fetching and updating delivery slots, placing orders and sending
 * feedback. It also declares the checkout decision steps, which receive a presenter and an
 * OrderNavigator so they can move the user on. Most results arrive asynchronously through success
 * and error callbacks. A few checks return Boolean, and order() returns a RequestHandler. Three
 * subscription channels follow a subscribe/cancel pairing: the order request, the new-order
 * medicine list and the order-placed event, which notifyOrderPlaced feeds.
 */
package com.jalrerel.ui.screens.orders

import android.content.DialogInterface
import com.google.gson.internal.LinkedTreeMap
import com.jalrerel.base.data.BaseManager
import com.jalrerel.base.data.SubscriptionHandler
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.RequestHandler
import com.jalrerel.data.api.model.request.FeedbackUpdateRequest
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.request.RepeatPrescriptionUpdateRequest
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.OrderResponse
import com.jalrerel.data.api.model.response.Payment
import com.jalrerel.data.api.model.response.RepeatOrderNote
import com.jalrerel.data.api.model.response.TimeSlot
import com.jalrerel.data.api.model.response.UpdateTimeSlotRequest
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.orders.component.EstimatedDeliveryViewModel
import io.reactivex.functions.Consumer

interface OrdersManager : BaseManager {

    var orders: List<Order>

    /**
     * Unlike the other lookups, this one returns a RequestHandler for the request it starts.
     */
    fun order(orderId: String, responseHandler: (Order) -> Unit, errorHandler: (Throwable) -> Unit): RequestHandler

    fun loadOrderOnce(
        orderId: String,
        success: (Order) -> Unit,
        failure: (Throwable) -> Unit
    )

    /**
     * There is no success callback here; callers that need the refreshed order use the overload
     * that takes a responseHandler.
     */
    fun refreshOrder(
        orderId: String,
        errorHandler: (Throwable) -> Unit
    )

    fun refreshOrderNotes(
        repeatOrderId: String,
        errorHandler: (Throwable) -> Unit
    )

    fun refreshOrder(orderId: String, responseHandler: (Order) -> Unit, errorHandler: (Throwable) -> Unit)
    /**
     * refreshOrders defaults to true, and there is no error callback. A call with one trailing
     * lambda, orders { list -> }, resolves here rather than to the two-lambda overload below.
     */
    fun orders(refreshOrders: Boolean = true, responseHandler: ((orders: List<Order>) -> Unit))
    fun orders(responseHandler: (List<Order>) -> Unit, errorHandler: (Throwable) -> Unit)
    /**
     * page selects which batch of results is requested.
     */
    fun refreshOrders(page: Int, responseHandler: (List<Order>) -> Unit, errorHandler: (Throwable) -> Unit)
    fun refreshOrders(errorHandler: (Throwable) -> Unit)
    fun cancelOrder(view: BaseView?, order: Order, responseHandler: (Order) -> Unit, errorHandler: (Throwable) -> Unit)
    fun updateOrderStatus(
        view: BaseView?,
        order: Order,
        @Order.Status status: String?,
        responseHandler: (Order) -> Unit,
        errorHandler: (Throwable) -> Unit
    )

    fun orderReceived(view: BaseView?, order: Order, responseHandler: (Order) -> Unit, errorHandler: (Throwable) -> Unit)
    fun updatePaymentMethod(
        order: Order,
        paymentMethodId: String,
        responseHandler: (Payment) -> Unit, errorHandler: (Throwable) -> Unit
    )

    fun defaultPaidDeliveryEnabled(): Boolean
    fun getLastUpdatedOrder(
        responseHandler: (Order) -> Unit, errorHandler: (Throwable) -> Unit
    )

    /**
     * No error callback is declared, so failures are not reported to the caller through this
     * method.
     */
    fun upcomingDeliveryTimeSlot(responseHandler: (EstimatedDeliveryViewModel) -> Unit)
    /**
     * onError defaults to an empty lambda, so errors are silently dropped unless a handler is
     * passed.
     */
    fun ordersCount(
        onSuccess: (Int) -> Unit, onError: (Throwable) -> Unit = {}
    )


    /**
     * The success callback takes a nullable Order, so callers must handle null separately from a
     * failure reported through errorHandler.
     */
    fun findPaidOrderWithoutTimeSlot(
        responseHandler: (Order?) -> Unit, errorHandler: (Throwable) -> Unit
    )

    fun orderWithoutFeedback(responseHandler: (Order?) -> Unit, errorHandler: (Throwable) -> Unit)
    fun findOrderWithDeliveryEligible(responseHandler: (Order?) -> Unit, errorHandler: (Throwable) -> Unit)

    /**
     * Slots arrive in a Gson LinkedTreeMap, which keeps insertion order, keyed by string with a
     * list of TimeSlot per key. The overload below takes a pharmacyId.
     */
    fun fetchDeliverySlots(responseHandler: (map: LinkedTreeMap<String, ArrayList<TimeSlot>>) -> Unit, errorHandler: (Throwable) -> Unit)
    fun fetchDeliverySlots(pharmacyId:String,responseHandler: (map: LinkedTreeMap<String, ArrayList<TimeSlot>>) -> Unit, errorHandler: (Throwable) -> Unit)

    fun fetchOrders(
        responseHandler: (orderList: List<Order>) -> Unit,
        errorHandler: (Throwable) -> Unit
    )

    /**
     * Takes both the presenter and the navigator so the payment step can route the user, and it
     * also returns a Boolean.
     */
    fun payment(
        presenter: BasePresenter<*>, orderNavigator: OrderNavigator,
        request: RepeatPrescriptionOrderRequest
    ): Boolean

    fun missingPaymentCard(
        view: BaseView,
        error: String,
        onClickListener: DialogInterface.OnClickListener
    )

    fun hidePaymentMethodsForCollection(): Boolean
    fun checkOTCAndProceed(
        presenter: BasePresenter<*>, orderNavigator: OrderNavigator,
        request: RepeatPrescriptionOrderRequest
    )

    fun exemptionCertificate(): Boolean

    fun orderSummary(
        request: RepeatPrescriptionOrderRequest,
        orderNavigator: OrderNavigator
    )

    fun updateToDelivery(
        repeatOrder: RepeatPrescriptionUpdateRequest,
        responseHandler: (Order) -> Unit, errorHandler: (Throwable) -> Unit
    )

    /**
     * The result is nullable, so callers must handle a request with no delivery method.
     */
    fun getDeliveryMethod(request: RepeatPrescriptionOrderRequest): String?

    fun updateDeliveryTimeSlot(
        order: Order,
        request: UpdateTimeSlotRequest,
        responseHandler: (Order) -> Unit, errorHandler: (Throwable) -> Unit
    )

    /**
     * This pairs with subscribeOrderRequest below, and updateNewOrderSubscription pushes a
     * medicine list into the new-order channel.
     */
    fun cancelOrderRequest()
    fun updateNewOrderSubscription(medicines: List<Medicine>)

    fun subscribeOrderRequest(
        onSuccess: (RepeatPrescriptionOrderRequest) -> Unit,
        onError: (Throwable) -> Unit
    )

    /**
     * The result is nullable, so callers must check it before using the handler.
     */
    fun orderRequest(): SubscriptionHandler<RepeatPrescriptionOrderRequest>?
    fun subscribeNewOrder(onDataUpdated: Consumer<List<Medicine>>, onDataError: Consumer<Throwable>)
    fun cancelNewOrderSubscription()
    /**
     * onError is nullable, so a subscriber may omit it. notifyOrderPlaced publishes the Boolean
     * status that onSuccess receives.
     */
    fun subscribeOrderPlaced(onSuccess: Consumer<Boolean>, onError: Consumer<Throwable>?)
    fun notifyOrderPlaced(status: Boolean)
    fun cancelOrderPlacedSubscription()
    /**
     * onActionListener defaults to null in this method and in the one below, so both can be called
     * without a listener.
     */
    fun addRepeatToBasketAfterExemption(
        presenter: BasePresenter<*>,
        orderNavigator: OrderNavigator,
        request: RepeatPrescriptionOrderRequest,
        onActionListener: OnActionListener<Any>?=null
    )

    fun addRepeatToBasketAndProceed(
        presenter: BasePresenter<*>,
        orderNavigator: OrderNavigator,
        request: RepeatPrescriptionOrderRequest,
        onActionListener: OnActionListener<Any>?=null
    )

    /**
     * basketUpdateResponseHandler receives the updated request, while basketExistListener is
     * nullable and separate from it.
     */
    fun addRepeatToBasket(
        presenter: BasePresenter<*>, orderNavigator: OrderNavigator,
        request: RepeatPrescriptionOrderRequest,
        basketUpdateResponseHandler: (RepeatPrescriptionOrderRequest) -> Unit, basketExistListener: OnActionListener<Any>?
    )

    fun addressSelection(
        presenter: BasePresenter<*>, orderNavigator: OrderNavigator,
        request: RepeatPrescriptionOrderRequest
    )

    /**
     * The callback parameter is named isCollectionEnabled but carries a nullable GPSurgery, and
     * the callback's declared return type is Unit?.
     */
    fun onDeliveryOptionSelected(
        request: RepeatPrescriptionOrderRequest,
        presenter: BasePresenter<*>,
        orderNavigator: OrderNavigator,
        responseHandler: (isCollectionEnabled: GPSurgery?) -> Unit?
    )

    /**
     * The choice is delivered asynchronously through the Boolean Consumer, and hasCollection is
     * supplied by the caller.
     */
    fun showOutOfGeozoneAlert(
        context: BaseActivity<*>,
        hasCollection: Boolean,
        onSuccess: Consumer<Boolean>
    )

    fun hasPaymentEnabled(): Boolean
    fun proceedAfterDonation(
        request: RepeatPrescriptionOrderRequest,
        presenter: BasePresenter<*>,
        orderNavigator: OrderNavigator
    )

    /**
     * The OrderResponse delivered here is the type that OrderNavigator.blockedMedicines takes
     * together with the request.
     */
    fun placeOrder(
        request: RepeatPrescriptionOrderRequest,
        responseHandler: (response: OrderResponse) -> Unit,
        errorHandler: (Throwable) -> Unit
    )

    /**
     * Takes a repeat id rather than an order, and returns the created RepeatOrderNote.
     */
    fun addOrderNote(repeatId: String, note: String, responseHandler: (comment: RepeatOrderNote) -> Unit, errorHandler: (Throwable) -> Unit)

    /**
     * On success the callback receives an Order rather than the submitted feedback.
     */
    fun feedback(
        order: Order,
        feedbackUpdateRequest: FeedbackUpdateRequest,
        success: (Order) -> Unit,
        failure: (Throwable) -> Unit
    )
}
