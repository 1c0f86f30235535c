package com.jalrerel.ui.screens.search.basic.list

import android.location.Location
import android.text.TextUtils
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.search.basic.ListAndMapSearchActivity

abstract class ListItemPresenter<T : Item, V : ListItemView>(
        val addressManager: AddressManager) : BasePresenter<V>() {

    var userLocation: Location? = null
    var query: String? = null
    var currentLocationSearch: Boolean = false

    /**
     * Called when an item is clicked from the list.
     *
     * @param item item clicked from the list
     */
    open fun onItemClicked(item: Item) {
        (view?.baseFragment?.baseActivity as? ListAndMapSearchActivity<*, *, *>)?.presenter()?.onItemClicked(item)
    }

    /**
     * Called when the user starts searching for an item.
     *
     * @param query queried query
     */
    open fun search(query: String?) {
        // The keyboard is hidden even when the query is empty and no search runs.
        view?.hideKeyboard()

        if (TextUtils.isEmpty(query)) {
            return
        }

        // Only a non-empty query is stored and searched. searchItems does nothing here; subclasses
        // override it to run the search.
        this.query = query
        query?.let { searchItems(it) }
    }

    /**
     * @return Returns a location obtained from the current location of the use.
     *         If the location is not available it'll obtain the default location.
     */
    val location: Location?
        get() = userLocation ?: addressManager.savedLocation


    open fun searchItems(query: String) {

    }

    open fun searchByCurrentLocation(defaultLocation: Location) {
        this.userLocation = defaultLocation
        // Marks a location search. This stops itemsChanged from filling the query with the
        // postcode, so the query stays null.
        this.currentLocationSearch = true
        this.query = null
    }

    open fun itemsChanged(items: List<T>) {
        // The postcode becomes the query only when neither a text search nor a location search has
        // set it.
        if (!currentLocationSearch && query == null) {
            // by default let's set the query to the post code.
            query = (baseActivity as? ListAndMapSearchActivity<*, *, *>)?.presenter()?.searchPostCode()
        }
    }
}
