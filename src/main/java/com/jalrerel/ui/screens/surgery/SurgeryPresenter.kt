/*
 * Drives the GP surgery screen: on attach it takes the surgery and an optional dependent from the
 * launching intent, fetches the surgery's details through SurgeryManager and renders them. Which
 * linkage section the view shows depends on three things: whether NHS login is enabled, whether a
 * dependent is present, and whether the surgery is Gpsoc-enabled and already linked. User actions
 * lead to surgery selection, to an NHS login followed by a refreshed display, or to linkage
 * through SurgeryNavigator or AuthManager.
 */
package com.jalrerel.ui.screens.surgery

import android.content.DialogInterface
import android.view.View

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.extensions.fromHtml
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.auth.social.SocialLoginManager
import com.jalrerel.ui.screens.medicines.details.TitleActionItem
import com.jalrerel.ui.screens.search.MapMarker

import javax.inject.Inject

open class SurgeryPresenter
@Inject constructor(
    dataManager: DataManager,
    addressManager: AddressManager,
    surgeryNavigator: SurgeryNavigator,
    userManager: UserManager,
    surgeryManager: SurgeryManager,
    analyticsManager: AnalyticsManager,
    authManager: AuthManager,
    userNavigator: UserNavigator
) : BasePresenter<SurgeryView>(dataManager) {

    // Set only when linkage() starts an NHS social login, and null until then.
    var socialLoginManager: SocialLoginManager? = null

    var addressManager: AddressManager = addressManager
    var surgeryNavigator: SurgeryNavigator = surgeryNavigator
    var userManager: UserManager = userManager
    var surgeryManager: SurgeryManager = surgeryManager
    var analyticsManager: AnalyticsManager = analyticsManager
    // Holds the current surgery. Most display and linkage methods skip their work while it is
    // null.
    var surgery: GPSurgery? = null
    // Non-null when the screen is opened for a dependent. In that case only the linkage texts are
    // displayed, and linkage() skips the NHS login step.
    var dependent: Dependent? = null
    var userPreferences: UserPreferences? = null
    val authManager: AuthManager = authManager
    val userNavigator: UserNavigator = userNavigator

    override fun onViewAttached() {
        super.onViewAttached()
        dependent = view?.getIntent()?.getParcelableExtra<Dependent>("Dependent")
        val surgery = view?.getIntent()?.getParcelableExtra<GPSurgery>("GPSurgery")
        // Stored before the fetch, so actions taken meanwhile use the intent's copy. Without an id
        // there is no fetch and nothing is displayed.
        this.surgery = surgery
        surgery?.surgeryId?.let {
            surgeryManager.surgeryDetails(it, { displaySurgery(it) }, { onError(it) })
        }
    }

    // Success callback of the details fetch. The fetched value replaces the intent's surgery, even
    // when it is null.
    open fun displaySurgery(preferredSurgery: GPSurgery?) {
        this.surgery = preferredSurgery
        displaySurgeryInformation()
    }

    // Runs after NHS login completes. A linked, Gpsoc-enabled surgery gets an action item whose
    // click records an analytics event and reruns proceed(); any other surgery gets the standard
    // information.
    fun displayLinkageInformation() {
        surgery?.let { surgery ->
            view?.displaySurgery(surgery)
            if (surgeryManager.isGpsocEnabled(surgery) && isIntegrated()) {
                view?.let { view ->
                    view.displayIntegrationDetails(
                        TitleActionItem(
                            title = getString(R.string.nhs_login_details),
                            onActionListener = View.OnClickListener {
                                analyticsManager.surgery.changeGPLinkage()
                                proceed()
                            }
                        ),
                        surgery.odsCode
                    )
                }
            } else {
                displaySurgeryInformation()
            }
        }
    }

    private fun displaySurgeryInformation() {
        surgery?.let { surgery ->
            view?.displaySurgery(surgery)
            // The branch order matters: when NHS login is off or a dependent is present, only the
            // linkage texts appear. Otherwise the NHS login section is shown, plus each prompt
            // that UserManager allows.
            when {
                !surgeryManager.isNHSLoginEnabled() -> displayLinkageInfo(surgery)
                dependent != null -> displayLinkageInfo(surgery)
                else -> {
                    view?.showNHSLoginInformation(surgeryManager.isGpsocEnabled(surgery))
                    if (userManager.canUserCompleteLinkage()) {
                        view?.displayCompleteLinkage()
                    }
                    if (userManager.shouldShowPodWarning()) {
                        view?.displayPrescriptionChangingAlert()
                    }
                }
            }
        }
    }

    // Shows nothing for a surgery that is not Gpsoc-enabled. The detail text is the mandatory or
    // optional wording, chosen by isGpsocIntegrated.
    private fun displayLinkageInfo(gpSurgery: GPSurgery) {
        if (surgeryManager.isGpsocEnabled(gpSurgery)) {
            view?.let { view ->
                view.displayGpsocLinkageInformation(
                    if (surgeryManager.isGpsocIntegrated(gpSurgery)) {
                        getString(R.string.text_mandatory_integration)
                    } else {
                        getString(R.string.text_optional_integration)
                    },
                    getString(R.string.how_do_i_connect_with_my_gp)
                )
            }
        }
    }

    // The elvis operator binds tighter than &&, so the result is: NHS login enabled, and the
    // surgery's flag (false with no surgery), and no dependent. For example, enabled plus a true
    // flag plus a dependent gives false.
    fun isPrescriptionOrderChanging(): Boolean = surgeryManager.isNHSLoginEnabled() && surgery?.isPrescriptionOrderChanging() ?: false && dependent == null

    fun isIntegrated(): Boolean {
        // Returns false without a surgery. The linked state is checked for the current dependent,
        // which may be null.
        return surgery?.let { surgery -> surgeryManager.isGpsocEnabled(surgery) && userManager.isLinked(dependent) } ?: false
    }

    fun changeSurgery() {
        // An integrated surgery needs confirmation first. The cancel button has no listener, so
        // only confirm reaches selectSurgery.
        if (isIntegrated()) {
            view?.getBaseActivity()
                ?.showConfirmationAlert(
                    getString(R.string.gp_confirmation),
                    getString(R.string.change_emis_integrated_gp_warning, surgery?.name).fromHtml(),
                    getString(R.string.confirm),
                    getString(R.string.cancel),
                    DialogInterface.OnClickListener { _, _ ->  selectSurgery() },
                    null)
        } else {
            selectSurgery()
        }
    }

    fun hasBothDispensaries(): Boolean = userPreferences?.hasBothDispensaries(surgery) ?: false

    private fun selectSurgery() {
        analyticsManager.surgery.changeGPSurgery()
        surgeryNavigator.surgeries(surgery?.surgeryId, dependent)
    }

    fun surgeryMapMarker(): MapMarker? = surgery

    // With NHS login enabled, a dependent goes straight to linkage, while an account without one
    // first signs in and continues in nhsLoginCompleted. With NHS login disabled, linkage proceeds
    // with a possibly null dependent.
    open fun linkage() {
        if(surgeryManager.isNHSLoginEnabled()) {
            dependent?.let { dependent ->
                surgery?.let { surgery ->
                    proceedToLinkage(surgery, dependent)
                }
            } ?: run {
                analyticsManager.nhsLogin.nhsLoginGpDetailStart()
                socialLoginManager = authManager.socialLogin("nhs", view, userNavigator, {
                    nhsLoginCompleted()

                }, { onError(it) })
            }
        } else {
            surgery?.let { surgery ->
                proceedToLinkage(surgery, dependent)
            }
        }
    }

    open fun nhsLoginCompleted() {
        displayLinkageInformation()
    }

    open fun proceedToLinkage(surgery: GPSurgery, dependent: Dependent?) {
        surgeryNavigator.surgeryLinkage(surgery, dependent)
    }

    open fun proceed() {
        // Users who can complete linkage under NHS login hand their stored GP integration
        // credentials to AuthManager. Everyone else goes through linkage().
        if(surgeryManager.isNHSLoginEnabled() && userManager.canUserCompleteLinkage()) {
            authManager.linkage(userManager.user?.gpIntegrationCredentials, userNavigator, view, { onError(it) })
        } else {
            linkage()
        }
    }
}
