/*
 * Declares the display operations an order summary fragment view offers: order items and prices,
 * payment method and status, delivery or collection details and timing, surgery and pharmacy
 * details, and notes. Boolean parameters switch visibility or editability on and off. Prices
 * arrive either as Float amounts or as ready-made strings.
 */
package com.jalrerel.ui.screens.orders.add

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.CollectionRequest
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.payment.PaymentCard
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel

import org.joda.time.DateTime

interface OrderSummaryView : BaseFragmentView {

    fun displayOrderItems(request: RepeatPrescriptionOrderRequest)

    fun displayItemPrice(requestViewModel: RepeatOrderViewModel, isPaid: Boolean)

    fun displaySelectPaymentMethodView(statusText: String?)

    fun displayPriceLayout(visibility: Boolean)

    fun displayNotesView(note: String?)

    fun hidePaymentMethod()

    fun displayMoreInfo(infoVisibility: Boolean)

    fun displayDeliveryOptions(address: Address?)

    fun displaySubTotal(subTotal: Float)

    fun displayDeliveryCharge(deliveryCharge: Float)

    /**
     * Unlike the Float subtotal and delivery charge, the total arrives as a nullable string,
     * already formatted.
     */
    fun displayEstimatedPrice(totalPrice: String?)

    fun displayPaymentStatus(statusText: String?)

    fun displayEstimatedTime(timeSlot: String)

    fun displayDeliveryNote(deliveryNote: String?)

    fun displayPaymentCard(cardViewModel: PaymentCard)

    fun resetAnimation(success: Boolean)

    fun showSurgeryView(visibility: Boolean)

    fun displayPharmacy(isDelivery: Boolean, pharmacy: Pharmacy)

    fun displayMedpointCollection(collection: CollectionRequest)

    fun deliveryNoteVisibility(visibility: Boolean)

    fun displayDeliveryTime(displayTime: String?)

    fun orderScheduleVisibility(visibility: Boolean)

    /**
     * Takes a Joda DateTime, not a string, so formatting the schedule is left to the view.
     */
    fun updateOrderSchedule(dateTime: DateTime)

    /**
     * Receives both an Int method value and a separate delivery flag.
     */
    fun deliveryMethod(deliveryMethod: Int, isDelivery: Boolean)

    fun displaySurgery(title: String?, address: String?)

    fun displayOptionHeader(text: String?)

    fun displayPayOnCollection(editable: Boolean)
}
