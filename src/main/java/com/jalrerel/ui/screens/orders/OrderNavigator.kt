/*
 * Declares the navigation entry points for the ordering flow: listing orders and opening their
 * details, building a repeat prescription order through the medicine, delivery, address, payment,
 * donation and summary screens, and setting up or editing order schedules. Many checkout steps
 * take a RepeatPrescriptionOrderRequest, so a caller can hand the same in-progress request to
 * whichever screen comes next. The companion object can open the order details screen from any
 * BaseActivity without needing an implementation of this navigator.
 */
package com.jalrerel.ui.screens.orders

import com.google.android.gms.maps.model.LatLng
import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.data.api.model.response.Order
import com.jalrerel.data.api.model.response.OrderResponse
import com.jalrerel.data.api.model.response.OrderSchedule
import com.jalrerel.ui.screens.auth.BaseNavigator
import com.jalrerel.ui.screens.orders.add.delivery.DeliveryOptionsPresenter
import com.jalrerel.ui.screens.orders.details.OrderDetailsActivity
import com.jalrerel.ui.screens.pharmacy.products.CategoryGroup

interface OrderNavigator : BaseNavigator {

    fun orders()
    fun orderDetails(order: Order)
    fun orderDetails(order: Order, notes: Boolean)
    fun orderDetailsNotes(order: Order)
    fun order(medicine: Medicine?)
    fun newOrder()
    /**
     * Only the dependent is required, and it may be null; remedies defaults to an empty list and
     * orderScheduleId to null.
     */
    fun chooseMedicines(
        dependent: Dependent?,
        remedies: List<CharSequence> = emptyList(), orderScheduleId: String? = null
    )

    fun checkout(request: RepeatPrescriptionOrderRequest)
    fun cancelOrder()
    fun feedback(orderId: String)
    fun feedback(orderId: String, isPopup: Boolean)
    fun presentPatientOrders()
    /**
     * shouldFinishNavigation defaults to true, so a caller has to pass false explicitly to opt
     * out.
     */
    fun orderConfirmation(orderId: String, shouldFinishNavigation: Boolean = true)
    fun orderPlaced()
    fun orderHelp(order: Order)
    fun askForReview()
    fun unsupportedPharmacy()
    fun passivePharmacy()
    fun updatePaymentMethod(order: Order)
    fun selectDeliveryAddress(request: RepeatPrescriptionOrderRequest)
    fun showPharmacyLocation(latLong: LatLng)
    fun orderSummary(request: RepeatPrescriptionOrderRequest?)
    fun onSurgeryNominated(presenter: BasePresenter<*>, request: RepeatPrescriptionOrderRequest)
    fun selectPaymentMethod(request: RepeatPrescriptionOrderRequest?)
    fun addPaymentMethod(request: RepeatPrescriptionOrderRequest?)
    fun addPaymentMethod()
    fun addAddress(address: Address?, request: RepeatPrescriptionOrderRequest)
    fun changePaymentMethod(request: RepeatPrescriptionOrderRequest?)
    fun addAndSelectPaymentMethod(request: RepeatPrescriptionOrderRequest?)
    fun onAddressUpdated(presenter: BasePresenter<*>, request: RepeatPrescriptionOrderRequest)
    fun onMyDetailsUpdated(presenter: BasePresenter<*>, request: RepeatPrescriptionOrderRequest)
    /**
     * The outcome comes back through the callback's isChanged flag rather than as a return value.
     */
    fun collectionOptions(responseHandler: (isChanged: Boolean) -> Unit)
    fun deliveryOptionsOnly(request: RepeatPrescriptionOrderRequest? = null)
    /**
     * A defaulted request comes before a required list type. So deliveryOptionsOnly() with no
     * arguments resolves to the single-parameter overload above, and this one needs
     * deliveryOptionsListType passed by name when the request is left at its default.
     */
    fun deliveryOptionsOnly(
        request: RepeatPrescriptionOrderRequest? = null,
        deliveryOptionsListType: DeliveryOptionsPresenter.DeliveryOptionsListType
    )

    fun deliveryOptions(request: RepeatPrescriptionOrderRequest)
    /**
     * The title is a string resource id that defaults to R.string.receiving_your_order. A
     * positional call deliveryOptions(request) picks the one-parameter overload above, so this
     * default only applies when request is passed by name.
     */
    fun deliveryOptions(
        title: Int = R.string.receiving_your_order,
        request: RepeatPrescriptionOrderRequest
    )

    fun paymentOption(request: RepeatPrescriptionOrderRequest)

    fun deliveryTimeSlot(orderId: String, isPopup: Boolean)

    fun deliveryTimeSlot(
        request: RepeatPrescriptionOrderRequest
    )

    fun presentDeliveryTimeSlot(orderId: String)
    fun blockedMedicines(
        orderResponse: OrderResponse,
        request: RepeatPrescriptionOrderRequest
    )

    fun categories(request: RepeatPrescriptionOrderRequest)
    fun products(request: RepeatPrescriptionOrderRequest, categoryGroup: CategoryGroup)
    fun pharmacyDonation(request: RepeatPrescriptionOrderRequest)
    /**
     * This is the navigator's only method that returns a value.
     */
    fun updateOrderRequestSubscription(request: RepeatPrescriptionOrderRequest?): Boolean
    fun proceedCheckList(
        presenter: BasePresenter<*>,
        request: RepeatPrescriptionOrderRequest
    )

    fun confirmOrderSchedule(existingOrder: Boolean)
    fun orderScheduleDetails(orderSchedule: OrderSchedule)
    fun setUpOrderSchedule(order: Order?)
    fun setUpExistingOrderSchedule(order: Order?)
    fun editOrderScheduleDate(orderSchedule: OrderSchedule?)
    fun editFirstOrderScheduleDetailsDate(orderSchedule: OrderSchedule?)
    fun editOrderScheduleDetailsDate(orderSchedule: OrderSchedule?)

    companion object {
        // Builds the intent with the activity's newIntent helper and stores the order under the
        // key "Order" and the flag under "NotesVisibility". The receiving activity has to read the
        // same key strings. Passing Order to putExtra requires it to be Parcelable or
        // Serializable. notes defaults to false.
        fun orderDetails(
            activity: BaseActivity<*>,
            order: Order,
            notes: Boolean = false
        ) {
            activity.startActivity(
                activity.newIntent(OrderDetailsActivity::class.java)
                    .putExtra("Order", order)
                    .putExtra("NotesVisibility", notes)
            )
        }
    }
}
