/*
 * Collects an exemption certificate file and expiry date for a dependent and uploads them through
 * UserManager, or deletes the dependent's exemption. The repeat-order request and the dependent
 * are read from the view's parcelables when the view attaches. The bottom button is enabled only
 * once both a file path and a date are held. An upload, a confirmed skip or a removal all finish
 * in certificateUpdated, which logs analytics and then calls proceed. If a request is present,
 * proceed adds the repeat order to the basket; otherwise it ends the navigation affinity.
 */
package com.jalrerel.ui.screens.exemptions

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.utils.TimeUtils

import javax.inject.Inject

import org.joda.time.DateTime

open class AddExemptionCertificatePresenter @Inject constructor(
        dataManager: DataManager,
        private val userManager: UserManager,
        val orderNavigator: OrderNavigator,
        val ordersManager: OrdersManager,
        val userNavigator: UserNavigator,
        val exemptionNavigator: ExemptionNavigator,
        val analyticsManager: AnalyticsManager
) : BasePresenter<ExemptionCertificateView>(dataManager) {

    /**
     * Passed as is to the upload, delete and select-exemption calls, so it stays null when the
     * view carries no Dependent.
     */
    var dependent: Dependent? = null
    var certificateUrl: String? = null
    /**
     * Stored after conversion to UTC and end of day, so it is the value that gets uploaded.
     */
    var expiryDate: DateTime? = null
    var request: RepeatPrescriptionOrderRequest? = null

    override fun onViewAttached() {
        super.onViewAttached()
        request = getParcelable(view, RepeatPrescriptionOrderRequest::class.java)
        dependent = getParcelable(view, Dependent::class.java)
        view.setDateActionText(getString(R.string.select))
    }

    fun getButtonText(): Int {
        // A non-null request means the screen sits inside a repeat order flow, so the label reads
        // proceed instead of next.
        return if (request != null) R.string.proceed else R.string.next
    }

    fun getCertificateExpiryDate(): DateTime {
        // Falls back to the current time while no date has been chosen.
        return expiryDate ?: DateTime.now()
    }

    fun certificateUploaded(filePath: String?) {
        // A null path is ignored, so the stored URL and the button state stay as they were.
        if (filePath != null) {
            view.updateViews()
            this.certificateUrl = filePath
            enableButton()
        }
    }

    fun setCertificateExpiryDate(selectedDate: DateTime?) {
        view.setDateActionText(getString(R.string.change))
        // The chosen date goes through TimeUtils twice: first it is converted to UTC, then it is
        // moved to the end of the day.
        expiryDate = TimeUtils.withEndOfDay(TimeUtils.convertToUTC(selectedDate))
        enableButton()
    }

    /**
     * Both values must be non-null; for example, a file alone with no date keeps the button
     * disabled.
     */
    open fun enableButton() = view.enableBottomButton(certificateUrl != null && expiryDate != null)

    open fun updateExemptionCertificate() {
        if (certificateUrl != null) {
            showProgress()
            userManager.uploadExemptionCertificate(
                    dependent,
                    certificateUrl ?: return,
                    expiryDate,
                    responseHandler = { certificateUpdated() },
                    errorHandler = this::onError
            )
        } else {
            // With no certificate the user is warned, and pressing continue runs the same success
            // path without any upload.
            orderNavigator.currentActivity()
                    .showOKAlert(
                            "", getString(R.string.no_exemption_certificate_message), getString(R.string.continue_text)
                    ) { _, _ -> certificateUpdated() }
        }
    }


    fun certificateUpdated() {
        // The YES and NO flags record whether a file and a date were supplied.
        analyticsManager.profile.exemptionCertificateUploadSuccess(
                if (certificateUrl == null) AnalyticsParamValue.NO else AnalyticsParamValue.YES,
                if (expiryDate == null) AnalyticsParamValue.NO else AnalyticsParamValue.YES
        )
        clearSubscriptions()
        dismissProgress()
        proceed()
    }


    fun changeExemption() {
        exemptionNavigator.selectExemption(dependent)
    }

    fun removeExemption() {
        userManager.deleteExemption(
                dependent,
                responseHandler = { certificateUpdated() },
                errorHandler = this::onError
        )
    }

    open fun proceed() {
        // A local copy lets the null check smart-cast the mutable property.
        val request = this.request
        if (request != null) {
            ordersManager.addRepeatToBasketAfterExemption(this, orderNavigator, request)
        } else {
            orderNavigator.finishNavigationAffinity()
        }
    }

    override fun detach() {
        super.detach()
        // Clearing the view after the base detach stops later callbacks from reaching a view that
        // is gone.
        view = null
    }

}
