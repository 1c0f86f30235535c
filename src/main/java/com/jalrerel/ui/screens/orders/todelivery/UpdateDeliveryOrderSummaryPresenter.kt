/*
 * Builds the summary screen for switching an existing repeat prescription order to delivery or
 * collection, and submits that change. initialise copies the update request from the launching
 * intent into the inherited request field. onUserPreferencesLoaded sets the delivery charge, loads
 * the order once and fills the view with surgery, pharmacy, prices, payment, address and time
 * slot. placeOrder sends that same request object to ordersManager.updateToDelivery, so initialise
 * must run before either of the other two.
 */
package com.jalrerel.ui.screens.orders.todelivery

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.ApiError
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.request.RepeatPrescriptionUpdateRequest
import com.jalrerel.data.payment.PaymentClient
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.basket.BasketManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.orders.add.OrderSummaryPresenter
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.ui.screens.surgery.SurgeryNavigator
import com.jalrerel.utils.FormatUtils
import javax.inject.Inject

/**
 * Adds only the switch-delivery navigator; every other dependency is passed up to the shared order
 * summary presenter.
 */
class UpdateDeliveryOrderSummaryPresenter @Inject constructor(dataManager: DataManager?,
                                                              analyticsManager: AnalyticsManager,
                                                              orderNavigator: OrderNavigator,
                                                              pharmacyNavigator: PharmacyNavigator,
                                                              pharmacyManager: PharmacyManager,
                                                              surgeryNavigator: SurgeryNavigator,
                                                              userManager: UserManager,
                                                              ordersManager: OrdersManager,
                                                              surgeryManager: SurgeryManager,
                                                              paymentClient: PaymentClient,
                                                              private val switchDeliveryOrderNavigator: SwitchDeliveryOrderNavigator,
                                                              basketManager: BasketManager
) : OrderSummaryPresenter(dataManager, analyticsManager, orderNavigator, ordersManager, pharmacyNavigator, pharmacyManager, surgeryNavigator, userManager, paymentClient, surgeryManager,basketManager) {

    override fun initialise() {
        // If the extra is missing or there is no activity, request becomes null and both later
        // methods do nothing.
        request = baseActivity?.intent?.getParcelableExtra("RepeatPrescriptionUpdateRequest")
    }

    private fun getUpdateRequest() : RepeatPrescriptionUpdateRequest? {
        // A request of any other type also yields null, which skips both loading and placing the
        // order.
        return request as? RepeatPrescriptionUpdateRequest
    }

    override fun onUserPreferencesLoaded(preferences: UserPreferences?) {
        this.userPreferences = preferences
        // This must be set before the order loads, because the total below reads deliveryCharge
        // from the request.
        getUpdateRequest()?.deliveryCharge = pharmacyManager.getDeliveryCharge(request?.hasOTC() == true)
        // The view is filled only when there is a repeat id and, after the order loads, a
        // suggested pharmacy; load failures go to onError.
        getUpdateRequest()?.let {  repeatRequest ->
            repeatRequest.repeatId?.let { repeatId ->
                ordersManager.loadOrderOnce(repeatId, { repeatPrescriptionOrder ->
                    repeatRequest.suggestedPharmacy?.let { suggestedPharmacy ->
                        if (repeatRequest.dependent != null) {
                            // A dependent's surgery is fetched asynchronously, so it may appear
                            // after the rest of the summary. The subscription is tracked through
                            // disposable.
                            disposable(
                                subscribeSingle(dataManager.getSurgery(repeatRequest.dependent.surgeryId),
                                        { displaySurgery(it) })
                            )
                        } else {
                            userPreferences?.preferredSurgery?.let { displaySurgery(it) }
                        }
                        // The surgery section is hidden only for OTC-only requests.
                        view?.showSurgeryView(!repeatRequest.isOTCOnly())
                        // Only "local" and "postal" count as home delivery; any other value,
                        // including null, is treated as pharmacy collection.
                        val isHomeDelivery = (repeatRequest.deliveryOption == "local" || repeatRequest.deliveryOption == "postal")
                        // An already paid order adds nothing to the amount still due
                        val orderCharge: Float = if (!repeatPrescriptionOrder.isPaid()) {
                            // An unpaid order with no payment contributes 0.
                            repeatPrescriptionOrder.payment?.total() ?: 0f
                        } else {
                            0f
                        }
                        // For example, a delivery charge of 3.5 and an unpaid order total of 9.0
                        // give 12.5; if the order is paid the total is just 3.5.
                        val total: Float = repeatRequest.deliveryCharge + orderCharge
                        view?.displayOptionHeader(if (isHomeDelivery) getString(R.string.delivery) else getString(R.string.collect_at_pharmacy))
                        view.displayPharmacy(isHomeDelivery, suggestedPharmacy)
                        view.displayItemPrice(repeatRequest, repeatPrescriptionOrder.isPaid())
                        // A zero total hides the price layout and skips the charge, subtotal and
                        // payment views below.
                        view.displayPriceLayout(total > 0.0f)
                        view.displayMoreInfo(false)

                        if(total > 0.0f) {
                            view.displayDeliveryCharge(repeatRequest.deliveryCharge)
                            view.displaySubTotal(orderCharge)
                            view.displayEstimatedPrice(FormatUtils.toPound(total))

                            // A card or a payment prompt appears only when something is due and
                            // the pharmacy has payments enabled.
                            if(pharmacyManager.hasPaymentEnabled()) {
                                repeatRequest.paymentCard?.let { paymentCard ->
                                    paymentCard.selection = false
                                    view.displayPaymentCard(paymentCard)
                                } ?: run {
                                    view.displaySelectPaymentMethodView(getString(R.string.please_select_payment_method))
                                }
                            }
                        }

                        // The address is shown only when the delivery address converts to an
                        // address.
                        repeatRequest.delivery.deliveryAddress?.toAddress()?.let { address ->
                            view.displayDeliveryOptions(address)
                        }

                        // The label and flag follow the same home-delivery choice as the header
                        // above.
                        view?.deliveryMethod(if (isHomeDelivery) R.string.deliver_to_my_address else R.string.collection_pharmacy, isHomeDelivery)

                        repeatRequest.timeSlot?.let {
                            it.estimatedDelivery?.let { it1 ->
                                view.displayEstimatedTime(it1)
                            }
                        }
                    }
                }, { onError(it) })
            }
        }
    }

    /**
     * Progress is dismissed only on success here; with no update request, nothing is sent.
     */
    override fun placeOrder() {
        getUpdateRequest()?.let { updateRequest ->
            ordersManager.updateToDelivery(updateRequest, {
                updateRequest.repeatId?.let {
                    // The popup flag defaults to false when the extra is missing.
                    baseActivity.intent.getBooleanExtra("isPopup", false).let { isPopUp ->
                        analyticsManager.order.timeSlotSelected(isPopUp, true)
                    }
                    // Analytics are recorded only when the request has a repeat id, but the screen
                    // closes either way.
                    analyticsManager.order.orderUpdated()
                }
                view.dismissProgress()
                // This runs after the progress indicator is dismissed.
                switchDeliveryOrderNavigator.finishNavigationAffinity()
            }, {
                // Failures go to onOrderError instead of the success path.
                onOrderError(it)
            })
        }
    }

    /**
     * The error is reported only as its localized message in an OK alert.
     */
    override fun onOutOfZoneError(error: ApiError) {
        view.showOKAlert(error.localizedMessage)
    }

}
