/*
 * Drives the GP surgery search screen on top of the shared list-and-map presenter. On attach it
 * resolves the dependent named in the intent, takes the current surgery from an intent id or from
 * the user's preferred surgery, and searches by the user's stored postcode, passing results to
 * displayItems. Clicking a surgery fetches it by id, logs the choice, saves it as the preference
 * for the user or dependent, then navigates onward. The dependent field set on attach is later
 * read by clicks, navigation and the title, so they see whatever the lookup has delivered by then.
 */
package com.jalrerel.ui.screens.surgery.search

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.LocationNavigator
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.orders.OrderNavigator
import com.jalrerel.ui.screens.search.basic.ListAndMapSearchPresenter
import com.jalrerel.ui.screens.surgery.SurgeryManager
import com.jalrerel.ui.screens.surgery.SurgeryNavigator

import javax.inject.Inject

open class SurgeriesActivityPresenter @Inject constructor(
    val surgeryManager: SurgeryManager,
    addressManager: AddressManager,
    locationNavigator: LocationNavigator,
    dataManager: DataManager,
    val surgeryNavigator: SurgeryNavigator,
    val userManager: UserManager,
    val orderNavigator: OrderNavigator,
    val analyticsManager: AnalyticsManager
) : ListAndMapSearchPresenter<GPSurgery, SurgeriesActivityView>(
    locationNavigator,
    addressManager,
    surgeryManager, dataManager
) {

    /**
     * Copied from the stored user's postcode on attach and returned by searchPostCode; when it
     * stays null no initial search runs.
     */
    var postcode: String? = null

    /**
     * Null unless the intent's dependent lookup resolves one; a non-null value is passed when
     * saving the surgery and opening details, and switches the title.
     */
    var dependent: Dependent? = null

    /**
     * Set on attach, from the intent's surgery id when one is given, otherwise from the user's
     * preferred surgery.
     */
    private var currentSurgery: GPSurgery? = null

    override fun onViewAttached() {
        userManager.dependent(view.intent.getStringExtra("Dependent"), {
            dependent = it
        })
        userManager.userPreference {
            // The intent id wins; because `?:` tests the result of let, the run branch also runs
            // if the subscribe call yields null.
            view.intent.getStringExtra("GPSurgery")?.let { surgeryId ->
                disposableSingleSubscribe(dataManager.getSurgery(surgeryId)) {
                    currentSurgery = it
                }
            } ?: run {
                currentSurgery = it.preferredSurgery
            }
            postcode = dataManager.user?.postcode
            postcode?.let {
                showProgress()
                // Progress is dismissed only in the success handler; failures go to onError
                // instead.
                surgeryManager.search(
                    searchText = it,
                    responseHandler = {
                        dismissProgress()
                        displayItems(it)
                    },
                    errorHandler = { onError(it) }
                )
            }
        }
    }

    override fun searchPostCode(): String? {
        return postcode
    }

    override fun itemSubscriptionKey(): String {
        return "GPs"
    }

    /**
     * Only GPSurgery items with a non-null surgeryId react; the surgery is fetched again by id,
     * and that fetched record, not the clicked item, is logged, saved and passed on.
     */
    override fun onItemClicked(item: Item, source: AnalyticsParamValue) {
        when (item) {
            is GPSurgery -> {
                item.surgeryId?.let {
                    view.showProgress()
                    surgeryManager.surgery(
                        surgeryId = it,
                        responseHandler = { gpSurgery ->
                            analyticsManager.surgery.gpSelected(source, gpSurgery.typeOfIntegration(), gpSurgery.surgeryName)
                            userManager.updateSurgery(
                                surgery = gpSurgery,
                                dependent = dependent,
                                responseHandler = { onSurgeryPreferenceUpdated(gpSurgery) },
                                errorHandler = { onError(it) }
                            )

                        },
                        errorHandler = { onError(it) }
                    )
                }
            }
        }
    }

    /**
     * Closes the progress opened in onItemClicked, opens details, then reports completion only
     * while the view still has an activity.
     */
    open fun onSurgeryPreferenceUpdated(gpSurgery: GPSurgery) {
        forceDismissProgress()
        surgerySelected(gpSurgery)
        view?.baseActivity?.let {
            surgeryNavigator.surgerySelectionDone(gpSurgery, it)
        }
    }

    open fun surgerySelected(gpSurgery: GPSurgery) {
        surgeryNavigator.surgeryDetails(gpSurgery, dependent)
    }

    /**
     * Base detach runs first, then the surgery manager's subscription is cancelled.
     */
    override fun detach() {
        super.detach()
        surgeryManager.cancelSurgerySubscription()
    }

    override fun getTurnOnLocationMessage(): CharSequence {
        return getString(R.string.surgeries_map_location_setting_message)
    }

    /**
     * With a dependent set the dependant's wording is used, otherwise the plain select-GP string.
     */
    val title: String
        get() = getString(if(dependent != null) R.string.your_dependants_gp else R.string.select_GP)

}
