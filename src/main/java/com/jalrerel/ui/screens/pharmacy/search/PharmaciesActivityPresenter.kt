/*
 * Runs a pharmacy search screen on top of a shared list-and-map search presenter. On attach it
 * chooses where the postcode comes from: first the screen intent, then the user's saved search
 * postcode, and otherwise a search with no postcode. Address picks also start a search. Every
 * successful result goes through onPharmacyResponse, which stores the returned filter and shows
 * its pharmacies. Item clicks open pharmacy details, switch to marketplace mode, or look for a
 * delivery pharmacy; that last path reads the stored filter, so a response must arrive first.
 */
package com.jalrerel.ui.screens.pharmacy.search

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.feature.FeatureManager
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.LocationNavigator
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.pharmacy.PharmacyFilter
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.search.basic.ListAndMapSearchPresenter
import com.jalrerel.utils.Utils

import javax.inject.Inject

open class PharmaciesActivityPresenter @Inject constructor(
        dataManager: DataManager,
        private val userManager: UserManager,
        private val userNavigator: UserNavigator,
        private val pharmacyManager: PharmacyManager,
        private val pharmacyNavigator: PharmacyNavigator,
        addressManager: AddressManager,
        private val analyticsManager: AnalyticsManager,
        locationNavigator: LocationNavigator) : ListAndMapSearchPresenter<Pharmacy, PharmaciesActivityView>(
        locationNavigator, addressManager, pharmacyManager, dataManager) {


    /**
     * The postcode of the last postcode or address search, returned by searchPostCode.
     */
    var postcode: String? = null
    /**
     * True unless the intent sets "AfterEmailVerification"; a null intent also gives true, since
     * null != true.
     */
    var canGoBack = false
    var pharmacies: List<Pharmacy>? = null
    /**
     * Set only in onPharmacyResponse; as a lateinit property, reading it before the first response
     * throws.
     */
    private lateinit var pharmacyFilter: PharmacyFilter

    override fun onViewAttached() {
        super.onViewAttached()
        searchPharmacies()
    }

    /**
     * The searchFreeListed flag is stored on the manager before any search; with no argument it
     * resets to null.
     */
    fun searchPharmacies(searchFreeListed: Boolean? = null) {
        pharmacyManager.searchFreeListed = searchFreeListed

        canGoBack = view.intent?.getBooleanExtra("AfterEmailVerification", false) != true

        val postcode = view.intent?.getStringExtra("Postcode")
        if (postcode != null) {
            // Trimmed before searching, so " X1 " searches "X1".
            searchPharmacies(postcode.trim())
        } else {
            userManager.getSearchPostCode {
                if (it != null) {
                    searchPharmacies(it.trim())
                } else {
                    // No postcode is known here, so the view and locationNavigator are handed to
                    // the manager instead.
                    pharmacyManager.searchPharmacies(
                            view = view,
                            responseHandler = { pharmacies -> onPharmacyResponse(pharmacies) },
                            errorHandler = { error -> onError(error) },
                            locationNavigator = locationNavigator)
                }
            }
        }
    }

    fun searchPharmacies(postcode: String) {
        this.postcode = postcode
        showProgress()
        pharmacyManager.searchPharmacies(
                postcode,
                { pharmacies -> onPharmacyResponse(pharmacies) },
                { error -> onError(error) })
    }

    /**
     * A null address, or one without latLng, starts no search.
     */
    fun onAddressSelected(address: Address?) {
        if (address?.latLng != null) {
            postcode = address.postcode
            view?.showProgress()
            pharmacyManager.searchPharmacies(
                    address.postcode,
                    { pharmacies -> onPharmacyResponse(pharmacies) },
                    { error -> onError(error) })
        }
    }

    override fun getTurnOnLocationMessage(): CharSequence {
        return getString(R.string.pharmacies_map_location_setting_message)
    }

    fun onPharmacyResponse(pharmacies: PharmacyFilter) {
        dismissProgress()
        // If the list is not a MutableList, the as? cast gives null and nothing is displayed,
        // though progress is dismissed and the filter is still stored.
        val pharmaciesList = pharmacies.allPharmacies() as? MutableList
        pharmacyFilter = pharmacies
        pharmaciesList?.let {
            displayItems(it)
        }
    }

    fun resetSearchAll() {
        // Search-all is on except when Utils.isHealthera() is true.
        pharmacyManager.setSearchAll(!Utils.isHealthera())
    }

    public override fun searchPostCode(): String? {
        return postcode
    }

    override fun onItemClicked(item: Item, source: AnalyticsParamValue) {
        // Non-pharmacy items: -1 switches to marketplace mode, 0 and 1 look for a delivery pharmacy
        when {
            item is Pharmacy -> onPharmacyClicked(item, source)
            item.itemType == -1 -> {
                // With no preferred pharmacy name nothing happens; otherwise the activity closes
                // only after the marketplace update succeeds.
                userManager.userPreference?.preferredPharmacy?.pharmacyName?.let {
                    pharmacyNavigator.switchToMarketPlace(pharmacyName = it) {
                        view.showProgress()
                        userManager.updateToMarketPlaceMode(
                            responseHandler = {
                                view.dismissProgress()
                                pharmacyNavigator.finishActivity()
                            },
                            errorHandler = { error -> onError(error) }
                        )
                    }
                }
            }
            item.itemType == 1 || item.itemType == 0 -> findDeliveryPharmacy()
        }

    }

    open fun findDeliveryPharmacy() {
        analyticsManager.pharmacy.goToPDPRecommendation()
        // Both branches run when both conditions hold.
        if (Utils.isHealthera()) {
            pharmacyNavigator.pharmacyMatching()
        }
        if (FeatureManager.onlinePharmacyFlow) {
            // Throws if postalPharmacies is empty or no response has set pharmacyFilter yet.
            pharmacyManager.updateViewPharmacySubscription(pharmacyFilter.postalPharmacies[0])
            pharmacyNavigator.startPostalPartner()
        }
    }

    private fun subscribePharmacySelection() {
        // Subscribes only when canGoBack is false, that is after email verification; on success
        // the manager handles the selection with userNavigator.
        if (!canGoBack) {
            pharmacyManager.subscribePharmacySelection(
                    onSuccess = {
                        pharmacyManager.onPharmacySelected(
                                userNavigator)
                    },
                    onError = { e ->
                        onError(e)
                    }
            )
        }
    }

    open fun onPharmacyClicked(pharmacy: Pharmacy, source: AnalyticsParamValue) {
        // The subscription is set up before the details screen opens.
        subscribePharmacySelection()
        pharmacyManager.updateViewPharmacySubscription(pharmacy)
        pharmacyNavigator.pharmacySelected(pharmacy, source)
        analyticsManager.pharmacy.pharmacyDetailsViewed()
    }

    override fun itemSubscriptionKey(): String {
        // Key given to the base presenter for this screen's item subscription.
        return "Pharmacies"
    }
}
