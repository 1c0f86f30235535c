/*
 * Backs the pays-or-exempt question for a repeat prescription order read from the launching
 * intent. The screen texts switch to dependant wording whenever that request names a dependent.
 * After the view sets the flag with setExemptionStatus, updateExemption either opens the exemption
 * flow for the request or records the user as paying through UserManager. In the paying case it
 * then adds the repeat order to the basket.
 */
package com.jalrerel.ui.screens.orders.payment

import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.html
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.exemptions.ExemptionNavigator
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.widgets.Resource
import com.jalrerel.ui.widgets.ResourceString
import javax.inject.Inject

class PaymentOptionPresenter @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val userManager: UserManager,
    private val orderNavigator: OrderNavigator,
    private val exemptionNavigator: ExemptionNavigator,
    val ordersManager: OrdersManager
) : BasePresenter<BaseView>() {

    /**
     * Null until the view attaches, and stays null if the intent carries no such extra. In that
     * case every text falls back to the non-dependant wording and the basket step is skipped.
     */
    private var request: RepeatPrescriptionOrderRequest? = null
    /**
     * Defaults to exempt, so calling updateExemption before any option is chosen opens the
     * exemption flow.
     */
    private var isExempted = true
    /**
     * Sent unchanged as the exemption value when the user says they pay.
     */
    private val exemption = " _EXEMPTION_STATUS"

    override fun onViewAttached() {
        super.onViewAttached()
        analyticsManager.order.paymentExemptionOptionsLoaded()

        request = baseActivity?.intent?.getExtra(RepeatPrescriptionOrderRequest::class.java)
    }

    fun updateExemption() {
        if (isExempted) {
            analyticsManager.order.exemptedFromPaying()
            exemptionNavigator.exemption(request)
        } else {
            showProgress()
            // Progress stays up until a callback runs; failures are passed to onError.
            userManager.exemption(request?.dependent, exemption, {
                exemptionUpdated()
            }, {
                onError(it)
            })
        }
    }

    private fun exemptionUpdated() {
        dismissProgress()
        // Without a request the progress is dismissed, but nothing is added to the basket.
        request?.let {
            analyticsManager.order.payForMedicine()
            ordersManager.addRepeatToBasketAndProceed(this, orderNavigator, it,
                    {
                        orderNavigator.cancelOrder()
                    })
        }
    }

    fun setExemptionStatus(checked: Boolean) {
        // checked means the user pays, so the stored flag is its inverse: passing true sets
        // isExempted to false.
        isExempted = !checked
    }

    val screenTitle: Int
        get() = if (request?.dependent != null)
            R.string.does_dependant_pay
        else
            R.string.do_you_pay

    val option1Text: Resource
        get() {
            val title = getString(if (request?.dependent != null)
                R.string.dependant_is_exempted
            else
                R.string.no_i_am_exempt).html()
            val title1 = ResourceString(title)
            val title2 = ResourceString("i.e. I am 60 years old or over; I have an exemption certificate; etc")
            return Resource(title1, title2)
        }

    val option2Text: Resource
        get() = Resource(ResourceString(getString(
                if (request?.dependent != null)
                    R.string.dependant_pay_for_medicine
                else
                    R.string.i_pay_for_medicine
        ).html()))

    val titleText: CharSequence
        get() = getString(if (request?.dependent != null)
            R.string.does_dependant_pay_for_prescriptions
        else
            R.string.do_you_pay_for_prescriptions)
}
