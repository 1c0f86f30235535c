/*
 * Drives the screen for changing an existing exemption. It reuses the add-certificate presenter's
 * upload, progress and navigation, and reloads the exemption whenever the watched dependent or the
 * user preferences change. When the exemption needs a certificate, it shows the stored one and
 * remembers it, so the bottom button can stay enabled without a new upload.
 */
package com.jalrerel.ui.screens.exemptions

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.ExemptionCertificate
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import javax.inject.Inject

class ChangeExemptionPresenter @Inject constructor(
    dataManager: DataManager,
    private val userManager: UserManager,
    userNavigator: UserNavigator,
    orderNavigator: OrderNavigator,
    ordersManager: OrdersManager,
    exemptionNavigator: ExemptionNavigator,
    analyticsManager: AnalyticsManager
) : AddExemptionCertificatePresenter(
    dataManager,
    userManager,
    orderNavigator,
    ordersManager,
    userNavigator,
    exemptionNavigator,
    analyticsManager
) {

    /**
     * Last certificate passed to displayExemptionDetails; enableButton reads it, and it stays null
     * until a loaded exemption requires a certificate.
     */
    private var exemptionCertificate: ExemptionCertificate? = null

    /**
     * Null when no view is attached or the attached view is not a ChangeExemptionView, so every
     * call through it is skipped.
     */
    private fun view(): ChangeExemptionView? = view as? ChangeExemptionView

    override fun onViewAttached() {
        super.onViewAttached()
        // With a dependent, each emission of its flow replaces the dependent and reloads; without
        // one, each user-preference update reloads instead, and preference errors are ignored.
        dependent?.let {
            disposableFlowSubscribe(dataManager.flowDependent(it.dependentId)) { dep ->
                this.dependent = dep
                loadExemption()
            }
        } ?: userManager.observeUserPreferences({
            loadExemption()
        }, {})
        // Runs on every attach whichever branch was taken, with failures sent to onError.
        userManager.getExemptionCertificate(dependent) { onError(it) }
    }

    private fun loadExemption() {
        userManager.loadExemption(dependent, {
            view()?.display(it)
            // A null exemption or a false or null certificateRequired shows the exemption alone,
            // with no certificate details.
            if (it?.certificateRequired == true) {
                dependent?.let { dep ->
                    displayExemptionDetails(dep.exemptionCertificate)
                } ?: userManager.userPreference { u ->
                    displayExemptionDetails(u.exemptionCertificate)
                }
            }
        },
                { onError(it) })
    }

    /**
     * Displays exemption certificate details or leaves the fields blank
     * @param exemptionCertificate Exemption certificate with certificate number and expiry date
     */


    fun displayExemptionDetails(exemptionCertificate: ExemptionCertificate?) {
        // Stored before the view updates so enableButton sees the same certificate the user sees.
        this.exemptionCertificate = exemptionCertificate
        view()?.displayExemptionDetails(exemptionCertificate)
        // Only an existing expiry date switches the date action text to the "change" string;
        // otherwise the text is left as it was.
        if (exemptionCertificate?.expiryDate != null) view?.setDateActionText(getString(R.string.change))
    }

    override fun proceed() {
        userNavigator.finishNavigationAffinity()
    }

    /**
     * Enables bottom button depending on date and certificate number content
     */
    override fun enableButton() {
        // Enabled when either the stored certificate or the newly entered values have both a URL
        // and an expiry date; a stored URL with no expiry plus only a new date gives false.
        view.enableBottomButton((exemptionCertificate?.certificateUrl != null && exemptionCertificate?.expiryDate != null) ||
            (certificateUrl != null && expiryDate != null))
    }

    /**
     * Updates exemption certificate
     */
    override fun updateExemptionCertificate() {
        // Progress is shown before the upload starts; success goes to certificateUpdated and
        // failure to onError.
        showProgress()
        userManager.uploadExemptionCertificate(dependent, certificateUrl, expiryDate, { certificateUpdated() }, { onError(it) })
    }
}
