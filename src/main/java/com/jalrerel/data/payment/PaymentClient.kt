package com.jalrerel.data.payment

import android.content.Context
import android.content.Intent

import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.BaseFragment
import com.stripe.android.CustomerSession
import com.stripe.android.PaymentSessionConfig
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams

import io.reactivex.functions.Consumer

import java.util.ArrayList

/**
 * Payment Client interface that abstracts the payment provider
 *
 */
interface PaymentClient {

    /**
     * Initialize the payment client that is necessary to interact with the payment provider
     *
     * @param applicationContext Context
     */
    fun initialize(applicationContext: Context)

    /**
     * Takes an activity result from the payment provider. A newly added method arrives as a
     * PaymentCard, and failures go to errorHandler.
     */
    fun onIntentConfirmResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        onSuccess: Consumer<PaymentCard>,
        onError: (Throwable) -> Unit
    )

    /**
     * Load the payment cards and deliver them to [onSuccess]
     */
    fun paymentCards(
        onSuccess: Consumer<ArrayList<PaymentCard>>,
        errorHandler: (Throwable) -> Unit
    )

    /**
     * Delete the specific payment method given by param
     *
     * @param paymentMethodId String
     * @param onPaymentMethodDeleted [Consumer] receives the deleted payment method
     */
    fun deletePaymentMethod(
        paymentMethodId: String,
        onPaymentMethodDeleted: Consumer<PaymentMethod>,
        errorHandler: (Throwable) -> Unit
    )

    /**
     * Create a payment method from the given parameters
     *
     * @param paymentMethodCreateParams PaymentMethodCreateParams
     * @param onSuccess [Consumer] receives the created payment card
     */
    fun createPaymentMethod(
        paymentMethodCreateParams: PaymentMethodCreateParams,
        paymentMethodCallback: Consumer<PaymentCard>,
        errorCallback: (Throwable) -> Unit
    )

    /**
     * Validate the given payment method with the payment provider
     *
     * @param paymentMethodId String
     */
    fun validatePaymentMethod(
        activity: BaseActivity<*>,
        paymentMethodId: String,
        errorHandler: (Throwable) -> Unit
    )

    /**
     * Same validation as the activity overload, for callers hosted in a fragment.
     */
    fun validatePaymentMethod(
        fragment: BaseFragment<*>,
        paymentMethodId: String,
        errorHandler: (Throwable) -> Unit
    )

    /**
     * Delivers the current card list to the consumer whenever it changes. Pair with
     * removeCardsListener to stop delivery.
     */
    fun registerCardsListener(onPaymentCardChanges: Consumer<ArrayList<PaymentCard>>)

    /**
     * Drops the consumer given to registerCardsListener.
     */
    fun removeCardsListener()

    /**
     * Hands the created CustomerSession to responseHandler, or the failure to errorHandler.
     */
    fun createCustomerSession(
        responseHandler: (CustomerSession) -> Unit,
        errorHandler: (Throwable) -> Unit
    )

    fun createPaymentSessionConfig(): PaymentSessionConfig

    /**
     * Discards the customer instance so that a later session starts without it.
     */
    fun clearCustomerInstance()
}
