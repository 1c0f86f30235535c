/*
 * Runs an address search screen. searchAddress trims the query, shows progress and asks
 * AddressManager for matches, and both the response and the error path lead to addItems, which
 * rebuilds the list the view shows. Taps on that list come back through onItemClicked, which sends
 * an Address to onAddressSelected and a type -1 item to addAddressManually; subclasses override
 * those two methods to choose where navigation goes. detach cancels the pending search.
 */
package com.jalrerel.ui.screens.address.search

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Address
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.utils.ViewUtils
import javax.inject.Inject

open class SearchAddressActivityPresenter @Inject constructor(dataManager: DataManager,
                                                               private val analyticsManager: AnalyticsManager,
                                                               val addressNavigator: AddressNavigator,
                                                               val addressManager: AddressManager) : BasePresenter<SearchAddressActivityView>(dataManager) {

    /**
     * Each response replaces this list wholesale, and an error sets it to empty.
     */
    var addresses: List<Address> = ArrayList()

    private var searchedText: String? = null

    open fun addAddressManually() {
        analyticsManager.profile.addAddressManually()
        addressNavigator.addAddress(null)
    }

    /**
     * The selection is logged before delegating, so subclass overrides of onAddressSelected still
     * get this analytics call; any other item type does nothing.
     */
    fun onItemClicked(item: Item) =
            when (item) {
                is Address -> {
                    analyticsManager.user.addressSelected()
                    onAddressSelected(item)
                }
                else -> when(item.getItemType()) {
                           -1 ->  addAddressManually()
                    else -> {}
                }
            }

    fun searchAddress(searchText: String?) {
        view?.hideKeyboard()
        // Strips leading and trailing characters at or below space, so " abc " is searched as
        // "abc"; only a null query skips the search, while a blank one still runs.
        searchedText = searchText?.trim { it <= ' ' }
        searchedText?.let {
            showProgress()
            analyticsManager.user.addressSearched(it)
            addressManager.searchAddresses(it,
                    responseHandler = { addItems(it) },
                    errorHandler = { onError(it) })
        }
    }

    override fun detach() {
        super.detach()
        cancelAddressSubscription()
    }

    open fun cancelAddressSubscription() {
        addressManager.cancelAddressSubscription()
    }

    override fun clearSubscriptions() {
    }

    /**
     * Showing an empty result after a failure dismisses progress and keeps the manual-entry action
     * visible.
     */
    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        addItems(ArrayList())
    }

    open fun onAddressSelected(address: Address) {
        addressNavigator.addAddress(address)
    }

    private fun addItems(searchResult: List<Address>) {
        forceDismissProgress()
        addresses = searchResult

        val items: MutableList<Item> = mutableListOf()

        if (addresses.isEmpty()) {
            items.add(Action.input(getString(R.string.no_results)))
        }
        else {
            addresses.forEach {
                items.add(it)
            }
        }

        // The action is inserted at the top after the other rows are built, so 3 results give 4
        // items and no results give the action plus the no-results row.
        items.add(0, Action.action(getString(R.string.add_address_manually, ViewUtils.getColorString(view?.viewContext, R.color.colorPrimary))))
        view?.displayAddresses(items)
    }
}
