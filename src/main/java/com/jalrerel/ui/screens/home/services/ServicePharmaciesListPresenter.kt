/*
 * Passes each changed item list straight to the view, with the list's own size as the total and
 * null for the third argument.
 */
package com.jalrerel.ui.screens.home.services

import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.search.basic.list.ListItemPresenter
import javax.inject.Inject

class ServicePharmaciesListPresenter @Inject constructor(
    addressManager: AddressManager
) : ListItemPresenter<Item, ServicePharmaciesListView>(addressManager) {

    override fun itemsChanged(items: List<Item>) {
        view?.displayItems(items, items.size, null)
    }

}
