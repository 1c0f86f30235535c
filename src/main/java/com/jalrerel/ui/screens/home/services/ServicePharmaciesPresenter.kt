/*
 * Drives a list of pharmacies offering one service, taken from the MasterService in the view's
 * intent. On attach, it fills a missing postcode from the user's saved search postcode. It then
 * asks PharmacyManager for pharmacies by catalog id and postcode or location, and passes the
 * result to displayItems. displayItems adds the service and postcode rows, a count header and card
 * corner rounding before handing the list up to ListAndMapSearchPresenter. The last search's
 * postcode and location are kept so that a tapped pharmacy goes to booking with them, and
 * changePostcode reruns the search for a newly picked address.
 */
package com.jalrerel.ui.screens.home.services

import android.location.Location
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.anylytics.AnalyticsParamValue
import com.jalrerel.data.api.model.ServicePharmaciesRequest
import com.jalrerel.extensions.getExtra
import com.jalrerel.extensions.getQuantityStringArgs
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.LocationNavigator
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.home.services.master.EmptyViewData
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import com.jalrerel.ui.screens.search.basic.ListAndMapSearchPresenter
import com.jalrerel.ui.widgets.SectionHeader
import com.jalrerel.ui.widgets.TextCharSequence
import javax.inject.Inject

class ServicePharmaciesPresenter @Inject constructor(
    dataManager: DataManager,
    val pharmacyManager: PharmacyManager,
    addressManager: AddressManager,
    locationNavigator: LocationNavigator,
    val userManager: UserManager,
    val pharmacyNavigator: PharmacyNavigator,
    val addressNavigator: AddressNavigator
) : ListAndMapSearchPresenter<Item, ServicePharmaciesView>(
    locationNavigator,
    addressManager,
    pharmacyManager,
    dataManager
) {

    /**
     * Read from the view's intent on every access. When the intent has no MasterService extra it
     * is null, so searches are skipped and no service row is shown.
     */
    val masterService: MasterService?
        get() = view.intent.getExtra(MasterService::class.java)

    override fun onViewAttached() {
        super.onViewAttached()
        if (masterService?.postcode == null) {
            userManager.getSearchPostCode {
                masterService?.postcode = it
            }
        }
        searchPharmacies(masterService?.postcode) { displayItems(it) }
    }

    /**
     * Example: a service with a postcode and items [mine, A, B] gives [service, postcode, mine,
     * header "2", A, B], with mine ALL, A TOP and B BOTTOM. A single item gets ALL and a header of
     * 1. No items gives only an empty-state row after the service rows.
     */
    override fun displayItems(items: List<Item>) {
        // Position of the first pharmacy row, after the service and postcode rows
        var gap = 0
        val newItems = items.toMutableList()
        masterService?.let {
            newItems.add(0, it)
            gap++
            it.postcode?.let {
                val t = TextCharSequence().apply {
                    this.text = it
                }
                newItems.add(1, t)
                gap++
            }
        }
        val itemsCount = items.size
        if (items.isEmpty()) {
            newItems.add(
                EmptyViewData(
                    getString(R.string.there_are_no_pharmacies_providing_this_service),
                    false
                )
            )
        } else if (itemsCount != 1) {
            var newItemsCount = items.size
            // The first my-pharmacy item is left out of the count, and gap moves one past it. This
            // puts the header after that item when it is the first result.
            items.firstOrNull { (it as? ServicePharmacyDataModel)?.isMyPharmacy == true }
                ?.let {
                    gap++
                    newItemsCount--
                    (it as? ServicePharmacyDataModel)?.round = RoundEdge.ALL
                }
            newItems.getOrNull(gap)?.let { (it as? ServicePharmacyDataModel)?.round = RoundEdge.TOP }
            newItems.lastOrNull()?.let { (it as? ServicePharmacyDataModel)?.round = RoundEdge.BOTTOM }
            val xAvailablePharmacies =
                view.viewContext.getQuantityStringArgs(R.plurals.s_available_pharmacies, newItemsCount)
            newItems.add(gap, SectionHeader(xAvailablePharmacies))
        } else {
            newItems.getOrNull(gap)?.let { (it as? ServicePharmacyDataModel)?.round = RoundEdge.ALL }
            val xAvailablePharmacies =
                view.viewContext.getQuantityStringArgs(R.plurals.s_available_pharmacies, items.size)
            newItems.add(gap, SectionHeader(xAvailablePharmacies))
        }

        super.displayItems(newItems)
    }

    var searchedLocation: Location? = null
    var searchedPostcode: String? = null

    /**
     * Postcode and location are saved before the catalog-id check, so onItemClicked sees them even
     * when no request is sent. With no catalog id there is no progress, no request and no
     * callback.
     */
    private fun searchPharmacies(
        postcode: String? = null,
        location: Location? = null,
        responseHandler: (List<Item>) -> Unit
    ) {
        searchedLocation = location
        searchedPostcode = postcode
        masterService?.catalogId?.let {
            showProgress()
            pharmacyManager.servicePharmacies(
                ServicePharmaciesRequest(it).with(postcode).with(location),
                {
                    dismissProgress()
                    responseHandler(it)
                },
                { onError(it) }
            )
        }
    }

    /**
     * A location search passes a null postcode, so searchedPostcode is cleared.
     */
    fun searchPharmacies(location: Location, responseHandler: (List<Item>) -> Unit) {
        searchPharmacies(null, location, responseHandler)
    }

    override fun onItemClicked(item: Item, source: AnalyticsParamValue) {
        when (item) {
            is ServicePharmacyDataModel -> {
                // A service without its own icon takes the master service's icon. Items that are
                // not ServicePharmacyDataModel are ignored.
                if (item.service.serviceIcon == null) {
                    item.service.serviceIcon = masterService?.serviceIcon
                }
                item.postcode = searchedPostcode
                item.location = searchedLocation

                pharmacyNavigator.bookAppointment(item)
            }
        }
    }

    fun serviceDetails(masterService: MasterService) {
        masterService.selected = true
        pharmacyNavigator.masterServiceDetails(masterService)
    }

    fun changePostcode() {
        // Subscribe before opening the address screen so the chosen address reaches this callback,
        // which stores the new postcode on the service and reruns the search.
        addressManager.subscribeAddressSelection({ address ->
            masterService?.postcode = address.postcode
            searchPharmacies(address.postcode) { items ->
                displayItems(items)
            }
        }, { onError(it) })
        addressNavigator.changePostCode(null)
    }
}
