/*
 * Finds a pharmacy for the user, recommends one and lets them nominate it. When the view attaches
 * it reads the user's search postcode and searches by it; with no postcode it shows the
 * no-postcode state and asks for the device location, and an address picked later searches by its
 * coordinates. Every search path clears the selection, shows progress and hides views, then ends
 * in onPharmacyResponse or onError. The response picks a partner pharmacy before a postal one,
 * fills the view with delivery services, then requests service info, which dismisses progress. The
 * searchPostCode field is shared by all paths and drives the postcode text and analytics, while
 * proceed stores the pharmacy and sets the flag that makes back confirm it.
 */
package com.jalrerel.ui.screens.pharmacy.search.match

import android.location.Location
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.data.LocationManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.request.LocationSearchPharmacy
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.extensions.decodeToPostcode
import com.jalrerel.extensions.upperCase
import com.jalrerel.ui.screens.LocationNavigator
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.pharmacy.PharmacyFilter
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.pharmacy.SelectionMethod
import com.jalrerel.utils.Utils
import javax.inject.Inject

open class MatchPharmaciesActivityPresenter @Inject
constructor(dataManager: DataManager,
            val userManager: UserManager,
            val pharmacyManager: PharmacyManager,
            private val pharmacyNavigator: PharmacyNavigator,
            private val addressNavigator: AddressNavigator,
            val addressManager: AddressManager,
            private val analyticsManager: AnalyticsManager,
            private val locationNavigator: LocationNavigator,
            @Suppress("unused") private val locationManager: LocationManager)
    : BasePresenter<MatchPharmaciesActivityView>(dataManager) {

    // Holds only otherPharmacies from the latest response; the partner and postal lists are not
    // kept here. It is null until the first response arrives.
    var pharmacies: List<Pharmacy>? = null
    // Postcode of the latest search. Null switches noResults to the no-postcode text and the
    // missing-postcode analytics event.
    private var searchPostCode: String? = null

    // Reset to null at the start of every search, so proceed cannot nominate a pharmacy from an
    // earlier result while a new search is loading.
    var selectedPharmacy: Pharmacy? = null
    // Set only after updatePreferredPharmacy succeeds; from then on, back confirms the pharmacy
    // instead of leaving normally.
    private var pharmacyNominated: Boolean = false

    override fun onViewAttached() {
        super.onViewAttached()
        // Runs on every attach, so re-attaching repeats the whole lookup.
        fetchPharmacies()
    }

    /**
     * Verifies if postcode is available, if not requests user to share location
     * in order to decode location to postcode.
     */
    open fun fetchPharmacies() {
        // searchByPostcode returns Unit, which is never null, so the elvis branch runs only when
        // postCode is null.
        userManager.getSearchPostCode({ postCode ->
            // 1. user has postcode - search on the backend
            postCode?.let { searchByPostcode(it) }
            // 2. user has no postcode - request location
                    ?: run { noResults(); locationNavigator.shareLocation({ searchByLocation(it.location) }) }
        })
    }

    /**
     * searches database known pharmacies by postcode
     */
    private fun searchByPostcode(postcode: String) {
        // Stored before the request so that noResults can name the postcode if the search fails.
        searchPostCode = postcode
        selectedPharmacy = null

        // Progress is dismissed later, in showServiceInfo after a response or in noResults after
        // an error.
        showProgress()
        view.hideViews()
        pharmacyManager.searchAllPharmacies(postcode, { onPharmacyResponse(it) }, { onError(it) })
    }

    /**
     * searches for pharmacies located near current user, decodes it to postcode
     */
    internal fun searchByLocation(location: Location) {
        // Only this callback sets searchPostCode. The search below uses the raw location and does
        // not wait for the decoded postcode.
        location.decodeToPostcode(baseActivity) { postCode ->
            searchPostCode = postCode
        }

        selectedPharmacy = null

        showProgress()
        view.hideViews()
        pharmacyManager.searchAllPharmacies(location, { onPharmacyResponse(it) }, { onError(it) })
    }

    /**
     * Handles change in postcode, requests pharmacies based on address latlng coordinates (exact location)
     */
    fun onAddressSelected(address: Address) {
        // An address without latLng is ignored: there is no search, no state change and no
        // progress.
        address.latLng?.let { latLng ->
            searchPostCode = address.postcode
            selectedPharmacy = null

            showProgress()
            view.hideViews()
            // Unlike the other paths, this path sends a LocationSearchPharmacy request with the
            // commissionable flag and preOrderOnly false to searchPharmacies.
            pharmacyManager.searchPharmacies(LocationSearchPharmacy(latLng.latitude, latLng.longitude,
                    pharmacyManager.isCommissionable(), preOrderOnly = false), { onPharmacyResponse(it) }, { onError(it) })
        }
    }

    // Failed searches, a failed nomination and address subscription errors all end in the
    // no-results view after the base handling.
    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        noResults()
    }

    /**
     * Handles event when pharmacy response arrives from the server.
     * Picks the first partner pharmacy, otherwise the first postal pharmacy,
     * otherwise displays no results screen.
     */
    private fun onPharmacyResponse(pharmacyFilter: PharmacyFilter) {
        pharmacies = pharmacyFilter.otherPharmacies

        // Partner beats postal. A response with 1 partner and 3 postal pharmacies selects the
        // partner and records LOCAL_DELIVERY_MATCHING.
        when {
            pharmacyFilter.partnerPharmacies.isNotEmpty() -> {
                selectedPharmacy = pharmacyFilter.partnerPharmacies[0]
                analyticsManager.pharmacy.localPDPRecommended()
                // Stored on the manager so that proceed can report how the pharmacy was chosen.
                pharmacyManager.selectionMethod = SelectionMethod.LOCAL_DELIVERY_MATCHING.value
                localDelivery()
            }
            pharmacyFilter.postalPharmacies.isNotEmpty() -> {
                selectedPharmacy = pharmacyFilter.postalPharmacies[0]
                analyticsManager.pharmacy.postalPDPRecommended()
                pharmacyManager.selectionMethod = SelectionMethod.POSTAL_DELIVERY_MATCHING.value
                postalDelivery()
            }
            else -> {
                selectedPharmacy = null
                noResults()
            }
        }

        // Runs after every branch, including the no-results one with a null id. An empty service
        // list and an error both pass true.
        pharmacyManager.services(selectedPharmacy?.pharmacyId,
                responseHandler = { showServiceInfo(it.isEmpty()) },
                errorHandler = { showServiceInfo(true) })
    }

    // Dismisses progress before it shows the info, which stays hidden in peak periods even when
    // availability is true.
    private fun showServiceInfo(availability: Boolean) {
        dismissProgress()
        // service availability info is not shown during peak period
        view.showServiceInfo(availability && !Utils.isPeak())
    }

    /**
     * If no pharmacies were found or pharmacy response error occurred
     */
    private fun noResults() {
        // Also called on the no-postcode path before any search, when searchPostCode is null
        // unless an earlier search set it.
        dismissProgress()

        // if postcode provided send event
        searchPostCode?.let { analyticsManager.pharmacy.pdpNoResults() }
        // otherwise user missing postcode
                ?: let { analyticsManager.pharmacy.pdpMissingPostcode() }

        // With searchPostCode "ab1 2cd", text_no_pdp gets the upperCase result; with null, the
        // no_postcode string is shown instead.
        view.noResults(searchPostCode?.let { getString(R.string.text_no_pdp, it.upperCase()) }
                ?: getString(R.string.no_postcode))
    }

    /**
     * Displays postal delivery details for the selected pharmacy
     */
    open fun postalDelivery() {
        // Postal strings are used whatever the paid-delivery settings are.
        loadServices(postal = true)
        view.displayPharmacyDetails(getString(R.string.postal_delivery_details, selectedPharmacy?.pharmacyName),
                searchPostCode?.upperCase())
    }

    /**
     * populate views and include services supported by specific type of delivery
     */
    private fun loadServices(postal: Boolean = false) {
        // The image is shown even with no selection, but the services list is shown only when a
        // pharmacy is selected.
        view.displayImage(R.drawable.ic_pharmacy_icon)

        selectedPharmacy?.let {
            // There are always three entries. Each one is postal if requested, paid if both the
            // feature and the pharmacy support paid delivery, and local otherwise.
            val pharmacyMatches: MutableList<String> = mutableListOf()
            pharmacyMatches.add(if (postal) getString(R.string.postal_delivery_services1)
            else if (pharmacyManager.hasPaidDeliveryFeature() && it.hasPaidDelivery()) getString(R.string.paid_delivery_services1)
            else getString(R.string.local_delivery_services1))
            pharmacyMatches.add(if (postal) getString(R.string.postal_delivery_services2)
            else if (pharmacyManager.hasPaidDeliveryFeature() && it.hasPaidDelivery()) getString(R.string.paid_delivery_services2)
            else getString(R.string.local_delivery_services2))
            pharmacyMatches.add(if (postal) getString(R.string.postal_delivery_services3)
            else if (pharmacyManager.hasPaidDeliveryFeature() && it.hasPaidDelivery()) getString(R.string.paid_delivery_services3)
            else getString(R.string.local_delivery_services3))
            // display matches list based on the pharmacy
            view.displayServices(pharmacyMatches)
        }
    }

    open fun localDelivery() {
        // The default postal=false picks the paid or local strings.
        loadServices()
        view.displayPharmacyDetails(getString(R.string.local_delivery_details, selectedPharmacy?.pharmacyName),
                searchPostCode?.upperCase())
    }

    /**
     * Handles event when user clicks 'Proceed', selected pharmacy is saved as preferred
     */
    fun proceed() {
        // Does nothing when no pharmacy is selected.
        selectedPharmacy?.apply {
            pharmacyManager.updatePreferredPharmacy(pharmacyNavigator.currentActivity(),
                    false, this, {
                // Reports the selectionMethod that onPharmacyResponse recorded.
                analyticsManager.pharmacy.pdpSelected(pharmacyType(), pharmacyManager.selectionMethod)
                pharmacyNominated = true
                // Dismissing the alert confirms the pharmacy, the same result back gives once
                // pharmacyNominated is set.
                view.showOKAlert(getString(R.string.pharmacy_added), "", { _, _ -> pharmacyNavigator.pharmacyConfirmed() })
            }, { error -> onError(error) })
        }
    }

    /**
     * If pharmacy has been nominated, back confirms the pharmacy
     */
    override fun onBackPressed() {
        if (pharmacyNominated)
            pharmacyNavigator.pharmacyConfirmed()
        else super.onBackPressed()
    }

    fun changeAddress() {
        // Subscribed before navigating so that an address chosen on the next screen reaches
        // onAddressSelected.
        addressManager.subscribeAddressSelection({ onAddressSelected(it) }, { error -> onError(error) })
        addressNavigator.searchPostCode()
    }

    override fun detach() {
        super.detach()
        // Cancels the subscription made in changeAddress so that no selection arrives after
        // detach.
        addressManager.cancelAddressSubscription()
    }
}
