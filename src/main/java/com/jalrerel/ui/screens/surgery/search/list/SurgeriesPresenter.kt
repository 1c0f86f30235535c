/*
 * Runs list searches through SurgeryManager and sends each successful result to the view with its
 * size and the current query. Failures go to the base onError.
 */
package com.jalrerel.ui.screens.surgery.search.list

import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.search.basic.list.ListItemPresenter
import com.jalrerel.ui.screens.surgery.SurgeryManager

import javax.inject.Inject

class SurgeriesPresenter @Inject constructor(
    addressManager: AddressManager,
    val surgeryManager: SurgeryManager,
    private val analyticsManager: AnalyticsManager
) : ListItemPresenter<GPSurgery, SurgeriesView>(addressManager) {

    override fun onViewResumed() {
        super.onViewResumed()
    }

    override fun searchItems(query: String) {
        surgeryManager.search(query, { itemsChanged(it) }, { onError(it) })
    }

    /**
     * The base handling runs first, then an analytics event is logged, then the view is updated.
     */
    override fun itemsChanged(items: List<GPSurgery>) {
        super.itemsChanged(items)
        analyticsManager.surgery.searchedGpFromList()
        view?.displayItems(items, items.size, query)
    }
}
