/*
 * Collects a card holder name, card details and a billing address, turns them into a Stripe
 * payment method through PaymentClient, and then continues. The billing address reaches
 * billingAddress through billingDetails, either from setupDefaultBillingAddress or from the
 * address screens that addBillingAddress opens. Once that is set, addPaymentMethodAndProceed
 * validates and submits, and on success calls paymentCardAdded, which calls proceed. Subclasses
 * override paymentCardAdded, proceed, getSource and getButtonText to fit the screen into the order
 * flow instead of the profile flow.
 */
package com.jalrerel.ui.screens.orders.payment

import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.payment.PaymentCard
import com.jalrerel.data.payment.PaymentClient
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import javax.inject.Inject

open class AddPaymentActivityPresenter @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val userManager: UserManager,
    val orderNavigator: OrderNavigator,
    private val paymentClient: PaymentClient,
    val ordersManager: OrdersManager,
    private val addressNavigator: AddressNavigator,
    private val addressManager: AddressManager,
) : BasePresenter<AddPaymentMethodView>() {

    /**
     * Stays null until billingDetails receives a non-null address. While it is null, submitting
     * only shows an alert, and addBillingAddress opens a search instead of an editor.
     */
    var billingAddress: Address? = null

    override fun onViewAttached() {
        super.onViewAttached()
        // The source comes from the overridable getSource, so subclasses change what this event
        // reports.
        analyticsManager.payment.addPaymentCardViewLoaded(getSource())
    }

    /**
     * Checks run in a fixed order: holder name, then billing address, then card params. The first
     * failure shows its own alert and stops, so a short name with no address reports only the
     * name.
     */
    fun addPaymentMethodAndProceed(paymentMethodParams: PaymentMethodCreateParams.Card?) {
        getCardHolderName()?.let {
            billingAddress?.run {
                val billingDetails = PaymentMethod.BillingDetails.Builder()
                    .setAddress(toStripeAddress())
                    .setName(it)
                    .build()
                // Progress is shown only once the params are known to be non-null. The error
                // callback dismisses it directly, and success dismisses it through
                // paymentCardAdded.
                paymentMethodParams?.let { params ->
                    view?.showProgress()
                    val paymentMethodParams =
                        PaymentMethodCreateParams.create(params, billingDetails)

                    paymentClient.createPaymentMethod(paymentMethodParams,
                        paymentMethodCallback = { paymentMethod ->
                            paymentCardAdded(paymentMethod)
                        },
                        errorCallback = {
                            view?.dismissProgress()
                            view?.showOKAlert(it.localizedMessage)
                        }
                    )

                } ?: kotlin.run {
                    view?.showOKAlert("Failed to validate the card")
                }
                // Without this return, a started request would fall through to the "Missing
                // billing address" alert below.
                return
            }

            view?.showOKAlert("Missing billing address")
            return
        }

        view?.showOKAlert("Missing card holder name")
    }

    /**
     * The base version only dismisses progress and calls proceed. Overrides must call super, or
     * the progress stays up and nothing proceeds.
     */
    open fun paymentCardAdded(paymentCard: PaymentCard?) {
        view?.dismissProgress()
        proceed()
    }

    // Names of four characters or fewer are rejected
    private fun getCardHolderName(): String? {
        // A missing view or name becomes an empty string, so it is rejected as well. The length
        // counts spaces, so five spaces would pass.
        val name = view?.getCardHolderName() ?: ""
        if (name.length <= 4) {
            view?.onCardHolderNameError()
            return null
        }
        return name
    }

    open fun getSource(): AnalyticsParamValue {
        return AnalyticsParamValue.PROFILE
    }

    /**
     * In the profile flow this records the card-added event and closes the screen. The order
     * presenter replaces it entirely.
     */
    open fun proceed() {
        analyticsManager.payment.paymentCardAddedFromProfile()
        orderNavigator.finishActivity()
    }

    fun addBillingAddress() {
        billingAddress?.let {
            addressNavigator.editBillingAddress(it)
        } ?: kotlin.run {
            addressNavigator.searchBillingAddress()
        }
    }

    /**
     * The address subscription is cancelled even for a null address. A null address leaves
     * billingAddress and the view untouched. A bound address switches the header action to the
     * "change" text.
     */
    fun billingDetails(address: Address?) {
        addressManager.cancelAddressSubscription()
        address?.let {
            billingAddress = it
            view?.bindAddress(it)
            view?.bindAddViews(
                title = getString(R.string.billing_address),
                actionText = getString(R.string.change)
            )
        }
    }

    fun getUserName(): String? {
        return userManager.userName
    }

    /**
     * Uses the registered address as the starting billing address; if that is null, billingAddress
     * stays unset.
     */
    fun setupDefaultBillingAddress() {
        billingDetails(userManager.userRegisteredAddress())
    }

    /**
     * This is a string resource id for the bottom button; the order presenter returns next
     * instead.
     */
    open fun getButtonText(): Int {
        return R.string.save
    }
}
