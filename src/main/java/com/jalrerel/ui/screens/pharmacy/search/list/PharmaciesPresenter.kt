/*
 * Builds the pharmacy selection list from PharmacyManager search results, whether the search is by
 * text query or by current location. Each result goes through itemsChanged into addItems. That
 * step may put a delivery card first, adds each pharmacy once, counts the rows and then adds at
 * most one footer action, chosen from the chain-invitation, search-all, classic-mode and
 * commissionable state. getListShowingText later reads that stored row count to choose the heading
 * wording. Clicks on items of type 1 can skip the default selection handling and go straight to
 * the main screen.
 */
package com.jalrerel.ui.screens.pharmacy.search.list

import android.location.Location

import com.jalrerel.R
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.feature.FeatureManager
import com.jalrerel.extensions.isPostcode
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacySearchType
import com.jalrerel.ui.screens.pharmacy.search.components.ButtonCardViewModel
import com.jalrerel.ui.screens.search.basic.list.ListItemPresenter
import com.jalrerel.utils.Utils

import javax.inject.Inject

open class PharmaciesPresenter @Inject constructor(
    addressManager: AddressManager,
    val pharmacyManager: PharmacyManager,
    val analyticsManager: AnalyticsManager,
    val userManager: UserManager,
    val userNavigator: UserNavigator
) :
    ListItemPresenter<Pharmacy, PharmaciesView>(addressManager) {

    /**
     * Holds the number of itemType 13 or 20 rows from the latest addItems call. It starts at 0, so
     * before any results arrive getListShowingText picks the "no pharmacies" texts in its
     * same-group branch.
     */
    private var count = 0
    private var isAfterEmailVerification = false
    /**
     * Read once, when the presenter is built. Later changes in PharmacyManager are not seen unless
     * this property is reassigned.
     */
    var isSearchAll = pharmacyManager.isSearchAll()

    companion object {
        private const val MINIMUM_DISTANCE_BETWEEN_PHARMACIES = 5
    }

    /**
     * Evaluated once, at construction. It is true only when the user has no nominated pharmacy and
     * the search is not commissionable.
     */
    private val skipThisStage: Boolean =
        !userManager.hasNominatedPharmacy && !pharmacyManager.isCommissionable()

    /**
     * Read from the view arguments on every access. A missing bundle or key gives false.
     */
    private val isChainInvitation
        get() = view.arguments?.getBoolean(
            "Chain_Invite_Pharmacy_Search",
            false
        )
            ?: false

    /**
     * getListShowingText uses the same-group wording for both chain invitations and edition
     * searches.
     */
    private val isChainDefaultSearch
        get() = isChainInvitation || pharmacyManager.isEditionSearch()

    val isClassicMode
        get() = !userManager.isMarketPlaceMode

    override fun onViewAttached() {
        super.onViewAttached()
        // The flag is true only when the argument is explicitly true; a missing or false argument
        // leaves it false.
        isAfterEmailVerification = view.arguments?.getBoolean(
            "AfterEmailVerification",
            false
        ) == true
        view?.setViewTitle(getString(R.string.select_pharmacy))
        analyticsManager.pharmacy.pharmacyListing(pharmacyManager.isCommissionable())
    }

    override fun itemsChanged(items: List<Pharmacy>) {
        super.itemsChanged(items)
        addItems(items)
    }

    @Suppress("DuplicatedCode")
    private fun addItems(pharmacies: List<Pharmacy>?) {
        val items: MutableList<Item> = arrayListOf()
        val validPharmacies: MutableList<Pharmacy> = arrayListOf()
        pharmacies?.let { list ->
            if (query == null || (FeatureManager.onlinePharmacyFlow && query?.isPostcode() == true)) {
                for (pharmacy in list) {
                    if (pharmacy.isPostalPartner) {
                        validPharmacies.add(pharmacy)
                    }
                }
            }
            if (isSearchAll && pharmacyManager.isCommissionable() && list.size > 0) {
                // Only the first result's distance is checked. For example, a distance of 6 is
                // greater than 5, so the delivery card goes ahead of every pharmacy; a distance of
                // exactly 5 adds no card.
                if (list[0].getDistance(location) > MINIMUM_DISTANCE_BETWEEN_PHARMACIES) {
                    items.add(
                        ButtonCardViewModel(
                            getString(R.string.are_these_pharmacies_too_far),
                            getString(R.string.get_your_medicine_delivered),
                            getString(R.string.order_delivery)
                        )
                    )
                }
                // Because of the comparison with false, the first result is preselected only when
                // searchFreeListed is explicitly false.
                list[0].isSelected =
                    pharmacyManager.isCommissionable() && pharmacyManager.searchFreeListed == false
            }
            for (pharmacy in list) {
                // Skips results already in the list, based on item equality, so duplicate
                // pharmacies appear only once.
                if (!items.contains(pharmacy)) items.add(pharmacy)
            }
        }

        // item types counted as pharmacy rows
        count = items.count { item ->
            item.itemType == 13 || item.itemType == 20
        }

        // Only the first matching branch adds a footer, so there is at most one action row. It is
        // added after count is taken, so it never changes count.
        if (isChainInvitation) {
            items.add(
                Action.input(
                    getString(
                        R.string.skip_this_stage,
                        getColorString(R.color.colorPrimary)
                    )
                )
            )
        } else if (!isSearchAll && isClassicMode) {
            // Inserting at index items.size appends the row at the end.
            items.add(
                items.size,
                Action.action(
                    getString(
                        R.string.i_dont_go_to_these_pharmacies,
                        getColorString(R.color.errorRed)
                    )
                )
            )
        } else if (pharmacyManager.isCommissionable() && (Utils.isHealthera() || validPharmacies.isNotEmpty())) {
            items.add(
                Action.input(
                    getString(
                        R.string.pharmacies_not_found_get_medicines_delivered,
                        getColorString(R.color.colorPrimary)
                    )
                )
            )
        } else if (skipThisStage && !isAfterEmailVerification) {
            items.add(
                Action.input(
                    getString(
                        R.string.skip_this_stage,
                        getColorString(R.color.colorPrimary)
                    )
                )
            )
        }
        view?.displayItems(items, count, query)
    }

    override fun searchByCurrentLocation(defaultLocation: Location) {
        super.searchByCurrentLocation(defaultLocation)
        // If allPharmaciesList is null, the list already shown stays unchanged; progress is
        // dismissed either way.
        pharmacyManager.searchPharmacies(defaultLocation, {
            view?.dismissProgress()
            it.allPharmaciesList()?.let { pharmacies -> itemsChanged(pharmacies) }
        }, { onError(it) })
    }

    override fun searchItems(query: String) {
        view?.showProgress()
        pharmacyManager.searchPharmacies(
            query,
            {
                view?.dismissProgress()
                it.allPharmaciesList()?.let { pharmacies -> itemsChanged(pharmacies) }
            },
            { onError(it) }
        )
    }

    override fun onItemClicked(item: Item) {
        // For a non-postcode text query, clicking an itemType -1 item clears the query and the
        // search input, then normal handling continues.
        if (query != null && query?.isPostcode() == false && item.itemType == -1) {
            query = null
            view?.clearSearchInput()
        }
        if (item.itemType == 1) {
            // When the stage can be skipped or the user came from a chain invitation, the click
            // goes to the main screen and returns before the superclass handling runs. The chain
            // invitation is cleared so it is not applied again.
            if (skipThisStage || isChainInvitation) {
                if (Utils.isHealthera()) {
                    pharmacyManager.setCommissionable(true)
                    analyticsManager.auth.comJourneyStart()
                }
                if (isChainInvitation) userManager.invitedByChain = null
                userNavigator.main()
                return
            }
        }
        super.onItemClicked(item)
    }

    @Suppress("DuplicatedCode")
    fun getListShowingText(searchText: String?): CharSequence {
        // && binds tighter than ||, so the condition reads as isSearchAll, or else marketplace
        // mode without a chain default search. For example, in marketplace mode with a
        // non-postcode text the result is showing_pharmacies_for_s.
        var result = if (isSearchAll || !isClassicMode && !isChainDefaultSearch) {
            (searchText?.let {
                getString(
                    if (it.isPostcode()) {
                        R.string.showing_pharmacies_near_s
                    } else {
                        R.string.showing_pharmacies_for_s
                    }, it
                )
            }) ?: getString(R.string.pharmacies_near_current_location)
        } else {
            // The count from the last addItems call decides between the "found" and "none"
            // same-group texts.
            if (count > 0) {
                (searchText?.let {
                    getString(
                        if (it.isPostcode()) {
                            R.string.showing_pharmacies_near_s_within_same_group
                        } else {
                            R.string.showing_pharmacies_for_s_within_same_group
                        }, it
                    )
                }) ?: (if (pharmacyManager.pharmacySearchType == PharmacySearchType.Location) getString(R.string.pharmacies_near_current_location_within_same_group) else getString(
                    R.string.showing_pharmacies_within_same_group
                ))
            } else {
                (searchText?.let {
                    getString(
                        R.string.no_pharmacies_for_s_within_same_group,
                        it
                    )
                }) ?: (if (pharmacyManager.pharmacySearchType == PharmacySearchType.Location && !skipThisStage) getString(R.string.no_pharmacies_near_current_location_within_same_group) else getString(
                    R.string.no_pharmacies_within_same_group))
            }
        }
        return result
    }
}
