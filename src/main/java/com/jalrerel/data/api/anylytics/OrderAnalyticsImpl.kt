/*
 * Turns moments in the prescription-order flow into analytics events: starting an order, entering
 * details, choosing delivery, paying, completing, failing and scheduling. Most public methods are
 * independent hooks that the UI can call in any order. Each one usually calls the inherited track
 * with an event constant and, optionally, a bundle. It also looks up specific providers (Firebase,
 * Branch, Smartlook, and the one from getHealtheraAnalyticsProvider()) and sends them their own
 * event names and payloads. The class keeps no state of its own: the order count and marketplace
 * flag are re-read from a provider on every call. Private helpers share the payload logic for
 * checkout classification, failure reasons, concessions and popup sources.
 */
package com.jalrerel.data.api.anylytics

import androidx.core.os.bundleOf

import com.jalrerel.data.api.model.Exemption
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.DeliveryOptions
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel

/**
 * The providers list goes straight to BaseAnalytics. Every get...Provider() lookup here is used
 * through a safe call, so when a provider is absent its part of an event is skipped and the other
 * calls still run.
 */
class OrderAnalyticsImpl(
    providers: MutableList<AnalyticsProvider>
) : BaseAnalytics(providers), OrderAnalytics {

    /**
     * This is a getter, so every event reports the count at the moment it fires. It falls back to
     * 0 when the provider is missing or ordersCount is null, which also makes every first_time
     * flag below true.
     */
    private val numOrders get() = getHealtheraAnalyticsProvider()?.ordersCount ?: 0
    /**
     * This is true only when marketplace is exactly true. A null value or a missing provider gives
     * false, which makes deliveryOptionsLoaded report classic as true.
     */
    private val isMarketplaceEnabled get() = getHealtheraAnalyticsProvider()?.marketplace == true

    /**
     * This goes only to the getHealtheraAnalyticsProvider() provider, with a literal event name
     * instead of an OrderEvents constant.
     */
    override fun placeOrder() {
        getHealtheraAnalyticsProvider()?.track(
            "place_order", bundleOf(
                "num_orders" to numOrders
            )
        )
    }

    override fun ordersViewLoaded() = track(OrderEvents.ORDERS_VIEW_LOADED)

    /**
     * The request is nullable and each field degrades on its own. With a null request,
     * selected_meds is null, order_type is "order" and main_user is true, because dependentId
     * reads as null. The user flags form a nested bundle inside the main bundle.
     */
    override fun orderStart(request: RepeatPrescriptionOrderRequest?) {
        track(OrderEvents.ORDER_START)

        // Smartlook receives only the event name, with no parameters.
        getSmartlookProvider()?.track(OrderEvents.ORDER_START.event)

        getHealtheraAnalyticsProvider()?.track(
            event = OrderEvents.ORDER_START.event,
            bundle = bundleOf(
                "selected_meds" to request?.medicines?.map { it.medicineName },
                "order_type" to if (request?.setUpOrderSchedule == true) "schedule" else "order",
                "num_orders" to numOrders,
                "user" to bundleOf(
                    "referred" to isMarketplaceEnabled,
                    "first_time" to (numOrders == 0),
                    "main_user" to (request?.dependentId == null)
                )
            )
        )
    }

    override fun checkListViewLoaded() = track(OrderEvents.CheckListViewLoaded)

    override fun checkListViewNext() = track(OrderEvents.CheckListViewNext)

    /* Collect user details */
    override fun step1UserDetails() {
        // The same event name goes through the inherited track without parameters, and then to the
        // named provider with num_orders attached.
        track(OrderEvents.Step1UserDetails)
        getHealtheraAnalyticsProvider()?.track(
            OrderEvents.Step1UserDetails.event, bundleOf(
                "num_orders" to numOrders
            )
        )
    }

    /**
     * The birthday is formatted with the dd/MM/yyyy pattern. When birthday is null, dob is put
     * into the bundle as null instead of being left out.
     */
    override fun userDetailsSaved(user: User) {
        track(UserEvents.USER_DETAILS_SAVED)
        getHealtheraAnalyticsProvider()?.track(
            UserEvents.USER_DETAILS_SAVED.event, bundleOf(
                "num_orders" to numOrders,
                "gender" to user.gender,
                "dob" to user.birthday?.toString("dd/MM/yyyy")
            )
        )
    }

    /* Collect address */
    override fun step2UserAddress() {
        // Unlike step 1, this step and the address events below reach only the named provider, not
        // the inherited track.
        getHealtheraAnalyticsProvider()?.track(
            "step_2_user_address", bundleOf(
                "num_orders" to numOrders
            )
        )
    }

    override fun userAddressSaved() {
        getHealtheraAnalyticsProvider()?.track(
            "user_address_saved", bundleOf(
                "num_orders" to numOrders
            )
        )
    }

    override fun gpSelected() {
        getHealtheraAnalyticsProvider()?.track(
            "gp_selected", bundleOf(
                "num_orders" to numOrders
            )
        )
    }

    override fun step3GP() {
        // The event name here is a plain string, not a constant, so any rename must change both
        // calls to keep the names in step.
        track("step_3_gp")
        getHealtheraAnalyticsProvider()?.track("step_3_gp", bundleOf(
            "num_orders" to numOrders
        ))
    }

    override fun step3GPMandatory() {
        track("step_3_gpsoc_mandatory")
        getHealtheraAnalyticsProvider()?.track("step_3_gpsoc_mandatory", bundleOf(
            "num_orders" to numOrders
        ))
    }

    override fun step3GPOptional() {
        // This is sent only through the inherited track, without num_orders.
        track("step_3_gpsoc_optional")
    }

    override fun paymentExemptionOptionsLoaded() {
        // The method name refers to exemption options, but the event sent is "payment_method".
        getHealtheraAnalyticsProvider()?.track("payment_method", bundleOf(
            "num_orders" to numOrders
        ))
    }

    override fun exemptedFromPaying() {
        // The no-argument overload sends "payment_exemption_selected". The overload that takes an
        // Exemption sends "exempted_from_paying" instead and skips the inherited track.
        track(PaymentEvents.EXEMPTED_FROM_PAYING)

        getHealtheraAnalyticsProvider()?.track("payment_exemption_selected", bundleOf(
            "num_orders" to numOrders,

            ))
    }

    override fun paymentExemptionLoaded() {
        getHealtheraAnalyticsProvider()?.track("payment_exemption_loaded", bundleOf(
            "num_orders" to numOrders,

            ))
    }

    override fun exemptedFromPaying(exemption: Exemption?) {

        // exemption may be null, in which case the exemption parameter is null.
        getHealtheraAnalyticsProvider()?.track("exempted_from_paying", bundleOf(
            "num_orders" to numOrders,
            "exemption" to exemption?.exemptionStatus
        ))
    }

    override fun payForMedicine() {
        track(PaymentEvents.PAY_FOR_MEDICINE)
        getHealtheraAnalyticsProvider()?.track("no_exemption_from_paying", bundleOf(
            "num_orders" to numOrders,
            ))
    }

    override fun lastSelectedPageLoaded() {
        track(MarketPlaceEvents.LastSelectedPageLoaded)

        getHealtheraAnalyticsProvider()?.track("last_selected_page_loaded", bundleOf(
            "num_orders" to numOrders,
            ))
    }


    /**
     * find keeps only the first option that matches each predicate. When no option matches, its
     * nested bundle is still sent, with null values. For example, with no collection option,
     * collection holds pharmacy_name, type and distance all as null.
     */
    override fun deliveryOptionsLoaded(postcode: String?, deliveryOptions: List<DeliveryOptions>) {

        val freeDelivery = deliveryOptions.find { it.isFreeDelivery() }
        val paidDelivery = deliveryOptions.find { it.isPaidDelivery() }
        val postalCollection = deliveryOptions.find { it.isCollect() }

        getHealtheraAnalyticsProvider()?.track(
            "delivery_options_view_loaded", bundleOf(
                "num_orders" to numOrders,
                "postcode" to postcode,
                "free_delivery" to bundleOf(
                    "pharmacy_name" to freeDelivery?.pharmacyName,
                    "type" to freeDelivery?.deliveryType,
                ),
                "paid_delivery" to bundleOf(
                    "pharmacy_name" to paidDelivery?.pharmacyName,
                    "type" to paidDelivery?.deliveryType,
                ),
                "collection" to bundleOf(
                    "pharmacy_name" to postalCollection?.pharmacyName,
                    "type" to postalCollection?.deliveryType,
                    "distance" to postalCollection?.distance,
                ),
                "classic" to !isMarketplaceEnabled
            )
        )
    }

    override fun deliveryOptionsSelected(model: DeliveryOptions) {
        // This public method sends the inherited event with no parameters. The private
        // deliveryOptionSelected further down sends the same event constant with an option
        // parameter and also calls Firebase.
        track(OrderEvents.DELIVERY_OPTION_SELECTED)
        getHealtheraAnalyticsProvider()?.track(
            "delivery_option_selected", bundleOf(
                "num_orders" to numOrders,
                "pharmacy_name" to model.pharmacyName,
                "method" to model.deliveryType,
                "is_last_option" to model.previouslySelected
            )
        )
    }

    override fun confirmDeliveryAddress() {
        track(MarketPlaceEvents.MP_CONFIRM_DELIVERY_ADDRESS)

        getHealtheraAnalyticsProvider()?.track("confirm_delivery_address", bundleOf(
            "num_orders" to numOrders
        ))
    }

    override fun addressSelected() {
        getHealtheraAnalyticsProvider()?.track("address_selected", bundleOf(
            "num_orders" to numOrders
        ))
    }

    override fun addressesAddNew() {

        getHealtheraAnalyticsProvider()?.track("addresses_add_new", bundleOf(
            "num_orders" to numOrders
        ))
    }

    override fun paymentRequired(request: RepeatPrescriptionOrderRequest?) {

        // This is true only when the request exists, has no OTC items, its deliveryOption is
        // exactly "collect", and the suggested pharmacy reports pay-on-collection in store only. A
        // null pharmacy counts as false.
        val payOnCollectionAvailable =
            if (request != null) !request.hasOTC() && request.deliveryOption == "collect" && request.suggestedPharmacy?.hasPayOnCollectionInStoreOnly() == true
            else false

        getHealtheraAnalyticsProvider()?.track("mobile_payment_required_loaded", bundleOf(
            "num_orders" to numOrders,
            "order_cost" to request?.totalPrice,
            "pay_offline_available" to payOnCollectionAvailable
        ))
    }

    /**
     * Firebase payment info is sent only for a non-null request. The inherited event always fires
     * with the order source, even when the request is null.
     */
    override fun paymentConfirmed(request: RepeatPrescriptionOrderRequest?) {
        request?.let {
            getFirebaseAnalyticsProvider()?.addPaymentInfo(request)
        }

        track(
            event = PaymentEvents.PAYMENTCARD_ADDED,
            bundle = bundleOf(
                AnalyticsEventParam.SOURCE.param to AnalyticsParamValue.ORDER.value
            )
        )

        // payment_method is "offline" only when payOnCollection is exactly true. A false or null
        // value reports "online".
        getHealtheraAnalyticsProvider()?.track("payment_confirmed", bundleOf(
            "num_orders" to numOrders,
            "order_cost" to request?.totalPrice,
            "payment_method" to if (request?.payOnCollection == true) "offline" else "online"
        ))
    }

    override fun orderSummaryViewLoaded(request: RepeatPrescriptionOrderRequest?) {
        track(OrderEvents.ORDER_SUMMARY_VIEW_LOADED)

        // delivery_method prefers the nested delivery.deliveryOption and falls back to the
        // request's own deliveryOption when the nested one is missing or null.
        getHealtheraAnalyticsProvider()?.track("order_summary_view_loaded", bundleOf(
            "num_orders" to numOrders,
            "referred" to isMarketplaceEnabled,
            "delivery_method" to (request?.delivery?.deliveryOption
                ?: request?.deliveryOption),
            "delivery_price" to request?.deliveryCharge,
            "price" to request?.totalPrice,
            "first_time" to (numOrders == 0)
        ))
    }

    override fun orderCompleted(request: RepeatPrescriptionOrderRequest) {
        // The request must actually be a RepeatOrderViewModel. Otherwise the cast throws
        // ClassCastException before any event below is sent.
        getFirebaseAnalyticsProvider()?.purchase(request as RepeatOrderViewModel)

        track(
            event = OrderEvents.ORDER_COMPLETED,
            bundleOf(
                AnalyticsEventParam.ITEMS.param to ((request.medicines?.size ?: 0) + (request.products?.map { it.quantity }?.sum() ?: 0)),
                AnalyticsEventParam.TYPE.param to if (request.isDeliveryOrder()) AnalyticsParamValue.DELIVERY.value else AnalyticsParamValue.COLLECTION.value,
                AnalyticsEventParam.MOBILE_PAYMENT.param to if (request.hasPayment()) AnalyticsParamValue.YES.value else AnalyticsParamValue.NO.value,
                AnalyticsEventParam.OTC.param to if (!request.products.isNullOrEmpty()) AnalyticsParamValue.YES.value else AnalyticsParamValue.NO.value,
                AnalyticsEventParam.PAID_DELIVERY.param to if (request.hasPaidDelivery()) AnalyticsParamValue.YES.value else AnalyticsParamValue.NO.value
            )
        )
        getBranchProvider()?.orderCompleted()

        // isOTCOnly is checked first. A repeat-only order matches neither branch and gets no extra
        // event.
        if (request.isOTCOnly()) {
            track(OrderEvents.OTC_ORDER_COMPLETED)
        } else if (request.hasRepeatAndOTC()) {
            track(OrderEvents.OTC_RX_ORDER_COMPLETED)
        }

        getSmartlookProvider()?.track(OrderEvents.ORDER_COMPLETED.event)

        // This payload matches the one in orderSummaryViewLoaded, so any change to a field should
        // be made in both places.
        getHealtheraAnalyticsProvider()?.track("order_completed", bundleOf(
            "num_orders" to numOrders,
            "referred" to isMarketplaceEnabled,
            "delivery_method" to (request.delivery?.deliveryOption
                ?: request.deliveryOption),
            "delivery_price" to request.deliveryCharge,
            "price" to request.totalPrice,
            "first_time" to (numOrders == 0)
        ))
    }

    override fun orderConfirmationViewLoaded(setUpOrderSchedule: Boolean) {
        // This is the only event here to the named provider that carries no num_orders.
        getHealtheraAnalyticsProvider()?.track("order_confirmation_view_loaded", bundleOf(
            "order_schedule_prompt" to setUpOrderSchedule
        ))
    }

    override fun firstTimeOrderStarted() {
        track(OrderEvents.FIRST_TIME_ORDER_STARTED)
        getHealtheraAnalyticsProvider()?.track("first_time_order_started")
    }

    override fun beginCheckout(request: RepeatPrescriptionOrderRequest) {

        // The event is picked in this order: OTC-only, then repeat plus OTC, and anything else
        // counts as a repeat-prescription (RX) basket. The floating-basket variant below uses the
        // same rule.
        checkout(
            request,
            if (request.isOTCOnly()) {
                OrderEvents.OTC_TAB_BASKET_CHECKOUT
            } else if (request.hasRepeatAndOTC()) {
                OrderEvents.OTC_RX_TAB_BASKET_CHECKOUT
            } else {
                OrderEvents.RX_TAB_BASKET_CHECKOUT
            }
        )
    }


    override fun beginCheckoutOrder(request: RepeatPrescriptionOrderRequest) {

        checkout(
            request,
            if (request.isOTCOnly()) {
                OrderEvents.OTC_FLOATING_BASKET_CHECKOUT
            } else if (request.hasRepeatAndOTC()) {
                OrderEvents.OTC_RX_FLOATING_BASKET_CHECKOUT
            } else {
                OrderEvents.RX_FLOATING_BASKET_CHECKOUT
            }
        )
    }

    /**
     * This helper is shared by both checkout entry points. Firebase begin-checkout and Branch
     * initiate-purchase run before the basket-specific event is tracked. The same cast rule as in
     * orderCompleted applies: a request that is not a RepeatOrderViewModel throws here.
     */
    private fun checkout(request: RepeatPrescriptionOrderRequest, event: OrderEvents) {

        getFirebaseAnalyticsProvider()?.beginCheckout(request as RepeatOrderViewModel)
        getBranchProvider()?.initiatePurchase()

        track(event)
    }

    override fun deliveryOptionsViewLoaded(type: AnalyticsParamValue) {
        track(
            OrderEvents.DELIVERY_OPTIONS_VIEW_LOADED,
            bundleOf(AnalyticsEventParam.DELIVERY_TYPE.param to type.value)
        )
    }

    /**
     * The delivery charge defaults to 0F and goes only to Firebase shipping info. The tracked
     * event carries the option value but not the charge.
     */
    private fun deliveryOptionSelected(option: AnalyticsParamValue, deliveryCharge: Float = 0F) {

        getFirebaseAnalyticsProvider()?.addShippingInfo(option.value, deliveryCharge)

        track(
            OrderEvents.DELIVERY_OPTION_SELECTED,
            bundleOf(AnalyticsEventParam.OPTION.param to option.value)
        )
    }

    override fun concessionAccepted() {
        concessionSelected(AnalyticsParamValue.YES)
    }

    override fun concessionNotAccepted() {
        concessionSelected(AnalyticsParamValue.NO)
    }

    /**
     * This maps an acceptance result to the YES or NO parameter value, so both public concession
     * methods send the same event and differ only in status.
     */
    private fun concessionSelected(status: AnalyticsParamValue) {
        track(
            OrderEvents.CONCESSION_SELECTED,
            bundleOf(AnalyticsEventParam.STATUS.param to status.value)
        )
    }

    override fun orderFailedExistingOrder() = orderFailedWithReason(OrderFailedReason.EXISTING_ORDER.value)

    override fun orderFailedOutOfGeoZone() = orderFailedWithReason(OrderFailedReason.OUT_OF_GEOZONE.value)

    override fun orderFailedInactiveGp() = orderFailedWithReason(OrderFailedReason.INACTIVE_GP.value)

    override fun orderFailedMissingPayment() = orderFailedWithReason(OrderFailedReason.MISSING_PAYMENT_CARD.value)

    override fun orderFailed() = orderFailedWithReason(OrderFailedReason.OTHERS.value)

    /**
     * Each of the five public failure hooks passes its OrderFailedReason value here, so every
     * failure is sent as one ORDER_FAILED event with a reason parameter. orderFailed uses OTHERS.
     */
    private fun orderFailedWithReason(reason: String) {
        track(
            OrderEvents.ORDER_FAILED,
            bundleOf(AnalyticsEventParam.REASON.param to reason)
        )
    }

    override fun timeSlotSelectionView(isPopup: Boolean) {
        track(
            OrderEvents.TIMESLOT_SELECTION_VIEW_LOADED,
            bundleOf(AnalyticsEventParam.SOURCE.param to isPopup(isPopup))
        )
    }

    override fun orderReviewLoaded(isPopup: Boolean) {
        track(OrderEvents.ORDER_REVIEW_VIEW_LOADED, bundleOf(AnalyticsEventParam.SOURCE.param to isPopup(isPopup)))
    }

    override fun timeSlotSelected(isPopup: Boolean, collectionToDelivery: Boolean) {
        track(
            OrderEvents.TIMESLOT_SELECTED, bundleOf(
                AnalyticsEventParam.SOURCE.param to isPopup(isPopup),
                AnalyticsEventParam.COLLECTION_TO_DELIVERY.param to if (collectionToDelivery) AnalyticsParamValue.YES.value else AnalyticsParamValue.NO.value
            )
        )
    }

    override fun orderReviewCompleted(isPopup: Boolean, hasTimeSlots: Boolean) {
        // An order with time slots is labelled TIMESLOT, and any other order is labelled OTHER.
        val orderType = if (hasTimeSlots) AnalyticsParamValue.TIMESLOT.value else AnalyticsParamValue.OTHER.value
        track(
            OrderEvents.ORDER_REVIEW_COMPLETED,
            bundleOf(AnalyticsEventParam.SOURCE.param to isPopup(isPopup), AnalyticsEventParam.ORDER_TYPE.param to orderType)
        )
    }

    override fun freeDeliverySelected() {
        track(OrderEvents.FreeDeliverySelected)
    }

    override fun paidDeliverySelected() {
        track(OrderEvents.PaidDeliverySelected)
    }

    override fun postalDeliverySelected() {
        track(OrderEvents.PostalDeliverySelected)
    }

    override fun collectionSelected() {
        track(OrderEvents.CollectionSelected)
    }

    /**
     * This maps the popup flag to the SOURCE value used by the timeslot and review events: true
     * gives POPUP and false gives ORDER_DETAILS.
     */
    private fun isPopup(isPopup: Boolean) = if (isPopup) AnalyticsParamValue.POPUP.value else AnalyticsParamValue.ORDER_DETAILS.value

    override fun orderDetailsViewLoaded(isHistory: Boolean) {
        track(
            OrderEvents.ORDER_DETAILS_VIEW_LOADED,
            bundleOf(
                AnalyticsEventParam.SOURCE.param to if (isHistory) AnalyticsParamValue.HISTORY.value else AnalyticsParamValue.CURRENT.value
            )
        )
    }



    override fun orderCancelled() {
        track(OrderEvents.ORDER_CANCELLED)
    }

    override fun orderMarkedReceived() {
        track(OrderEvents.ORDER_MARKED_RECEIVED)
    }

    override fun orderUpdated() {
        track(OrderEvents.ORDER_UPDATED)
    }

    override fun switchToDelivery(pharmacyName: String) {
        track(
            OrderEvents.SWITCH_TO_DELIVERY,
            bundleOf(AnalyticsEventParam.PHARMACY_NAME.param to pharmacyName)
        )
    }

    override fun switchToDeliveryDismiss() {
        track(OrderEvents.SWITCH_TO_DELIVERY_DISMISS)
    }

    override fun paymentMethod(payOnCollection: Boolean) {
        track(
            OrderEvents.PAYMENT_METHOD,
            bundleOf(
                AnalyticsEventParam.SOURCE.param to if (payOnCollection) AnalyticsParamValue.PAY_ON_COLLECTION.value else AnalyticsParamValue.CREDIT_CARD.value
            )
        )
    }

    override fun orderRxStarted() {
        track(OrderEvents.ORDER_RX_STARTED)
        // The named provider receives only the bare event name, with no bundle.
        getHealtheraAnalyticsProvider()?.track("order_rx_started")

    }

    override fun existingRxGoBasket() {
        track(OrderEvents.EXISTING_RX_GO_BASKET)
    }

    override fun deliveryOptionsOTC() {
        track(OrderEvents.DELIVERY_OPTIONS_OTC)
    }

    override fun orderPharmacyEssentialPopupBrowse() {
        track(OrderEvents.OrderPharmacyEssentialPopupBrowse)
    }

    override fun orderPharmacyEssentialBrowseSelected() {
        track(OrderEvents.OrderPharmacyEssentialBrowseSelected)
    }

    override fun orderPharmacyEssentialNotNowSelected() {
        track(OrderEvents.OrderPharmacyEssentialNotNowSelected)
    }

    override fun orderPharmacyEssentialPopupContinue() {
        track(OrderEvents.OrderPharmacyEssentialPopupContinue)
    }

    override fun orderPharmacyEssentialContinueSelected() {
        track(OrderEvents.OrderPharmacyEssentialContinueSelected)
    }

    override fun orderAfterSelectMedicine() {
        // The schedule-related hooks from here on reach only the named provider, not the inherited
        // track.
        getHealtheraAnalyticsProvider()?.track("order_after_select_medicine")
    }

    override fun summaryChangeSchedule() {
        getHealtheraAnalyticsProvider()?.track("summary_change_schedule")
    }

    override fun summarySelectSchedule() {
        getHealtheraAnalyticsProvider()?.track("summary_select_schedule")
    }

    override fun scheduleDateSaved(days: Int?, cycle: Int?) {
        // Both values are nullable and are passed through unchanged, so a missing day count or
        // cycle is sent as null.
        getHealtheraAnalyticsProvider()?.track("schedule_date_saved", bundleOf(
            "days_from_today" to days,
            "order_cycle" to cycle
        ))
    }
}
