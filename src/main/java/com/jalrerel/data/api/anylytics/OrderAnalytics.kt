/*
 * Declares the analytics calls for the order flow: user and address steps, GP choice, checkout,
 * payment and exemption, delivery options, time slots, order review and actions after the order.
 * Callers depend only on this interface, so event names and bundle contents are left to whichever
 * implementation is supplied. Most calls take no arguments and only mark that a screen loaded or
 * an option was chosen. The rest pass the model objects or flags an implementation needs to build
 * its parameters.
 */
package com.jalrerel.data.api.anylytics

import com.jalrerel.data.api.model.Exemption
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.DeliveryOptions

interface OrderAnalytics {
    fun step1UserDetails()
    fun checkListViewLoaded()
    fun checkListViewNext()
    fun step2UserAddress()
    fun step3GP()
    fun step3GPMandatory()
    fun step3GPOptional()
    fun userDetailsSaved(user: User)
    fun addressesAddNew()
    fun userAddressSaved()
    /**
     * orderStart, orderSummaryViewLoaded, paymentRequired and paymentConfirmed take a nullable
     * request, so implementations must handle a missing one. orderCompleted, beginCheckout and
     * beginCheckoutOrder always receive a request.
     */
    fun orderStart(request: RepeatPrescriptionOrderRequest?)
    fun orderRxStarted()
    fun orderAfterSelectMedicine()
    fun orderSummaryViewLoaded(request: RepeatPrescriptionOrderRequest?)
    fun orderCompleted(request: RepeatPrescriptionOrderRequest)
    fun firstTimeOrderStarted()
    fun summarySelectSchedule()
    fun summaryChangeSchedule()
    fun scheduleDateSaved(days: Int?, cycle: Int?)
    fun gpSelected()
    fun addressSelected()
    fun paymentRequired(request: RepeatPrescriptionOrderRequest?)
    fun beginCheckout(request: RepeatPrescriptionOrderRequest)
    fun paymentExemptionLoaded()
    fun concessionAccepted()
    fun concessionNotAccepted()
    /**
     * exemptedFromPaying is overloaded: this form takes a nullable Exemption and the form further
     * down takes nothing, so a call with no arguments resolves to the other one.
     */
    fun exemptedFromPaying(exemption: Exemption?)
    fun payForMedicine()
    fun exemptedFromPaying()
    fun paymentExemptionOptionsLoaded()
    fun beginCheckoutOrder(request: RepeatPrescriptionOrderRequest)
    fun paymentConfirmed(request: RepeatPrescriptionOrderRequest?)
    fun lastSelectedPageLoaded()
    fun orderFailed()
    fun orderDetailsViewLoaded(isHistory: Boolean)
    fun ordersViewLoaded()
    fun switchToDelivery(pharmacyName: String)
    fun switchToDeliveryDismiss()
    fun deliveryOptionsLoaded(postcode: String?, deliveryOptions: List<DeliveryOptions>)
    fun timeSlotSelectionView(isPopup: Boolean)
    /**
     * The default for collectionToDelivery is declared here, and Kotlin forbids overrides from
     * restating it, so any caller that omits it passes false whatever the implementation.
     */
    fun timeSlotSelected(isPopup: Boolean, collectionToDelivery: Boolean = false)
    fun orderReviewLoaded(isPopup: Boolean)
    fun orderReviewCompleted(isPopup: Boolean, hasTimeSlots: Boolean)
    fun orderUpdated()
    fun placeOrder()
    fun orderCancelled()
    fun orderMarkedReceived()
    fun deliveryOptionsViewLoaded(type: AnalyticsParamValue)
    fun deliveryOptionsSelected(model: DeliveryOptions)
    fun orderFailedOutOfGeoZone()
    fun freeDeliverySelected()
    fun paidDeliverySelected()
    fun confirmDeliveryAddress()
    fun paymentMethod(payOnCollection: Boolean)
    fun orderFailedInactiveGp()
    fun postalDeliverySelected()
    fun existingRxGoBasket()
    fun orderFailedExistingOrder()
    fun deliveryOptionsOTC()
    fun collectionSelected()
    fun orderFailedMissingPayment()
    fun orderConfirmationViewLoaded(setUpOrderSchedule: Boolean)
    fun orderPharmacyEssentialPopupBrowse()
    fun orderPharmacyEssentialBrowseSelected()
    fun orderPharmacyEssentialNotNowSelected()
    fun orderPharmacyEssentialPopupContinue()
    fun orderPharmacyEssentialContinueSelected()
}
