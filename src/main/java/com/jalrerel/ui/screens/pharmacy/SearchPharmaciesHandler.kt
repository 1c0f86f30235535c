/*
 * Starts a pharmacy search once a location is known: the view shows progress, then the manager
 * searches around that location with the given callbacks.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.base.data.PlaceLocation
import com.jalrerel.ui.screens.pharmacy.search.PharmaciesActivityView

class SearchPharmaciesHandler(
    private val view: PharmaciesActivityView,
    private val manager: PharmacyManagerImpl,
    private val responseHandler: (PharmacyFilter) -> Unit,
    private val errorHandler: (Throwable) -> Unit
) : (PlaceLocation) -> Unit {

    override fun invoke(location: PlaceLocation) {
        view.showProgress()
        manager.searchPharmacies(location.location, responseHandler, errorHandler)
    }

}
