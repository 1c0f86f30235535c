/*
 * Lets the user pick an exemption from paying while placing a repeat prescription order, reusing
 * the exemptions screen logic from the parent presenter. On attach it reads the order request from
 * the launching intent, and that request later decides the title and where the flow goes next. The
 * loaded list is reordered and shown with the bottom button disabled until an exemption is
 * clicked. Saving sends the chosen exemption status for the request's dependent, and on success
 * either opens the certificate step or adds the repeat to the basket.
 */
package com.jalrerel.ui.screens.orders.payment

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Exemption
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.exemptions.ExemptionNavigator
import com.jalrerel.ui.screens.exemptions.ExemptionsPresenter
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import javax.inject.Inject

class OrderExemptionPresenter @Inject constructor(dataManager: DataManager,
                             private val userManager: UserManager,
                             private val orderNavigator: OrderNavigator,
                             userNavigator: UserNavigator,
                             val ordersManager: OrdersManager,
                             exemptionNavigator: ExemptionNavigator,
                             val analyticsManager: AnalyticsManager
) : ExemptionsPresenter(dataManager, userManager, userNavigator, exemptionNavigator, ordersManager) {

    private var request: RepeatPrescriptionOrderRequest? = null

    override fun onViewAttached() {
        super.onViewAttached()
        // Stays null if the activity or the extra is absent; later steps then fall back to the
        // non-dependant title and skip adding to the basket.
        request = (getBaseActivity()?.intent?.let {
            it.getExtra(RepeatPrescriptionOrderRequest::class.java)
        })
        analyticsManager.order.paymentExemptionLoaded()
    }

    override fun onExemptionClicked(exemption: Exemption) {
        super.onExemptionClicked(exemption)
        view.enableBottomButton(true)
    }

    override fun onExemptionsLoaded(exemptions: List<Exemption>) {
        dismissProgress()
        // Sorts the given list in place, drops blank and "X" entries, then puts the first "X" entry on top
        loadedExemptions = exemptions as MutableList<Exemption>
        loadedExemptions.sort()
        loadedExemptions = loadedExemptions.filter { it.readableStatus != " " }.filter { it.readableStatus != "X" }.toMutableList()
        loadedExemptions.add(0, exemptions.find { it.readableStatus == "X" })
        view.displayExemptions(loadedExemptions)
        view.showBottomButton()
        // The button stays disabled until onExemptionClicked turns it on, so save needs a click
        // first.
        view.enableBottomButton(false)
    }

    override fun onSaveClicked() {
        analyticsManager.order.exemptedFromPaying(currentExemption)
        showProgress()
        // A null request passes a null dependent; the error callback goes to the parent's onError.
        userManager.exemption(request?.dependent, currentExemption?.exemptionStatus,  { exemptionUpdated() }, { error -> onError(error) })
    }

    /**
     * The title switches only on whether the request names a dependent.
     */
    override fun getTitle(): CharSequence = if (request?.dependent != null) {
        getString(R.string.select_dependant_exemption)
    } else {
        getString(R.string.select_the_exemption)
    }

    private fun exemptionUpdated() {
        dismissProgress()
        // The certificate step runs only when both the orders setting and the chosen exemption
        // require a certificate; otherwise the repeat goes to the basket, but only when a request
        // was read.
        if (ordersManager.exemptionCertificate() && currentExemption!!.certificateRequired) {
            exemptionNavigator.addExemptionCertificate(request, request?.dependent)
        } else {
            request?.let { ordersManager.addRepeatToBasketAfterExemption(this, orderNavigator, it) }
        }
    }

}
