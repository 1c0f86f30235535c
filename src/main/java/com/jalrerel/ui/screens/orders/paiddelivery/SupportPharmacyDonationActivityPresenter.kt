/*
 * Presenter for the support screen. It reads the repeat-prescription order request from the host
 * activity's intent and marks it as accepting or declining the delivery concession. It records
 * that choice in analytics, then hands the request to the orders manager together with the
 * navigator. Both choices go through proceed, and each does nothing when the intent carries no
 * request.
 */
package com.jalrerel.ui.screens.orders.paiddelivery

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import javax.inject.Inject

class SupportPharmacyDonationActivityPresenter @Inject constructor(
    dataManager: DataManager,
    private val analyticsManager: AnalyticsManager,
    private val orderNavigator: OrderNavigator,
    private val userManager: UserManager,
    private val ordersManager: OrdersManager,
    private val pharmacyManager: PharmacyManager
) : BasePresenter<BaseActivityView>(dataManager) {

    /**
     * The request is re-read from the intent extra on every access, so each method copies it into
     * a local before using it.
     */
    val request: RepeatPrescriptionOrderRequest?
        get() = baseActivity.intent?.getParcelableExtra("RepeatPrescriptionOrderRequest")

    fun getButtonText(): String{
        val prescriptionOrderRequest = request
        // With no request, getConcession receives a null pharmacy.
        return getString(R.string.support_price, pharmacyManager.getConcession(prescriptionOrderRequest?.suggestedPharmacy))
    }

    private fun proceed() {
        val prescriptionOrderRequest = request
        if (prescriptionOrderRequest != null) {
            ordersManager.proceedAfterDonation(prescriptionOrderRequest, this,orderNavigator )
        }
    }

    fun proceedWithDonation() {
        val prescriptionOrderRequest = request
        if (prescriptionOrderRequest != null) {
            prescriptionOrderRequest.deliveryConcession = true
            // The charge becomes the same concession amount that getButtonText shows on the
            // proceed button.
            prescriptionOrderRequest.deliveryCharge =
                pharmacyManager.getConcession(prescriptionOrderRequest.suggestedPharmacy)
            analyticsManager.order.concessionAccepted()
            proceed()
        }
    }

    fun proceedWithOutDonation() {
        val prescriptionOrderRequest = request
        if (prescriptionOrderRequest != null) {
            // Declining drops any paid delivery request before proceeding.
            prescriptionOrderRequest.paidDeliveryRequest = null
            prescriptionOrderRequest.deliveryConcession = false
            analyticsManager.order.concessionNotAccepted()
            proceed()
        }
    }
}
