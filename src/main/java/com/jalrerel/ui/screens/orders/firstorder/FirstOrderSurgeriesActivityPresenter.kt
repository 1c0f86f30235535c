/*
 * Presenter for the GP surgery search step of a first repeat-prescription order. When the view
 * attaches, it reads the RepeatPrescriptionOrderRequest from the activity intent and adopts that
 * request's dependent. A chosen surgery is written into the request's dependent, and the user's
 * exemption is checked for that surgery's country. The flow then branches on whether the surgery
 * makes GPSOC mandatory. Mandatory surgeries lead to the first-order surgery screen when there is
 * a dependent, or to NHS login when there is none. Optional surgeries lead to the basket or to
 * nomination.
 */
package com.jalrerel.ui.screens.orders.firstorder

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.ui.screens.LocationNavigator
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.auth.social.SocialLoginManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.orders.OrdersManager
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.ui.screens.surgery.SurgeryNavigator
import com.jalrerel.ui.screens.surgery.search.SurgeriesActivityPresenter

import javax.inject.Inject

class FirstOrderSurgeriesActivityPresenter @Inject constructor(dataManager: DataManager,
                                                               userManager: UserManager,
                                                               surgeryManager: SurgeryManager,
                                                               surgeryNavigator: SurgeryNavigator,
                                                               orderNavigator: OrderNavigator,
                                                               analyticsManager: AnalyticsManager,
                                                               addressManager: AddressManager,
                                                               locationNavigator: LocationNavigator,
                                                               val authManager: AuthManager,
                                                               val userNavigator: UserNavigator,
                                                               val ordersManager: OrdersManager) :
        SurgeriesActivityPresenter(surgeryManager, addressManager, locationNavigator,
                dataManager, surgeryNavigator, userManager, orderNavigator, analyticsManager) {
    /**
     * Holds the login started in the no-dependent branch of surgerySelected, so it stays
     * referenced. It stays null until that branch runs.
     */
    var socialLoginManager: SocialLoginManager? = null
    /**
     * Stays null when the intent has no such extra, and then surgerySelected records and does
     * nothing.
     */
    private var request: RepeatPrescriptionOrderRequest? = null

    override fun onViewAttached() {
        super.onViewAttached()
        analyticsManager.order.step3GP()
        // If either the activity or the extra is missing, the safe calls leave request null and so
        // dependent null too.
        request = baseActivity?.intent?.getParcelableExtra("RepeatPrescriptionOrderRequest")
        dependent = request?.dependent
    }

    /**
     * Once the preference update finishes, the progress indicator is closed and the surgery goes
     * through the same path as a tapped selection.
     */
    override fun onSurgeryPreferenceUpdated(gpSurgery: GPSurgery) {
        forceDismissProgress()
        surgerySelected(gpSurgery)
    }

    override fun surgerySelected(gpSurgery: GPSurgery) {
        // The surgery is stored on the dependent before the exemption check, so later steps see
        // the new choice. With no dependent, nothing is stored.
        request?.dependent?.surgeryId = gpSurgery.surgeryId
        request?.dependent?.surgery = gpSurgery
        request?.let {
            analyticsManager.order.gpSelected()
            userManager.checkSurgeryCountryAndUpdateExemption(it.dependent, this) {
                if (surgeryManager.isSelectedSurgeryGpsocMandatory(it)) {
                    analyticsManager.order.step3GPMandatory()

                    // A dependent's own surgery takes precedence, and the user's stored preferred
                    // surgery is used only when the dependent has none.
                    if (it.dependent != null) {
                        val preferredSurgery = it.dependent?.surgery
                                ?: dataManager.userPreferences.preferredSurgery
                        surgeryNavigator.surgeryFirstOrder(preferredSurgery, it.dependent)
                    } else {
                        // With no dependent, the NHS social login is started. Success cancels the
                        // order via nhsLoginCompleted, and any error is passed to onError.
                        socialLoginManager = authManager.socialLogin(
                                "nhs", view, userNavigator,
                                { nhsLoginCompleted() }) { error ->
                            onError(error)
                        }
                    }
                } else {
                    analyticsManager.order.step3GPOptional()
                    // An exempt user skips nomination and goes straight to adding the repeat to
                    // the basket.
                    if (userManager.hasExemption(it.dependent)) {
                        ordersManager.addRepeatToBasketAndProceed(this, orderNavigator, it)
                    } else {
                        orderNavigator.onSurgeryNominated(this, it)
                    }
                }
            }
        }
    }

    fun nhsLoginCompleted() {
        orderNavigator.cancelOrder()
    }
}
