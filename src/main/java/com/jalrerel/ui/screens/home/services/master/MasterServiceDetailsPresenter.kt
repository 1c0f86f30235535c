/*
 * Keeps the MasterService currently shown and, when it has a catalogId, fetches the full record.
 * The fetched record replaces the held one and the view is rebound with it.
 */
package com.jalrerel.ui.screens.home.services.master

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.ApiManager
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.execute
import com.jalrerel.ui.screens.home.services.MasterService
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import javax.inject.Inject

class MasterServiceDetailsPresenter @Inject constructor(
    val apiManager: ApiManager,
    val analyticsManager: AnalyticsManager,
    val pharmacyNavigator: PharmacyNavigator
) : BasePresenter<MasterServiceDetailsView>() {

    var masterService: MasterService? = null

    /**
     * The view is bound at once with the passed data so the screen is filled during the fetch. A
     * null catalogId means no request is made.
     */
    fun bind(masterService: MasterService) {
        this.masterService = masterService
        view?.bind(masterService)
        masterService.catalogId?.let {
            view?.showProgress()
            execute(apiManager.pharmacy.masterService(it), { response ->
                view?.dismissProgress()
                // A response without data leaves both the held service and the screen unchanged.
                response.data?.also {
                    // keep the postcode of the previously bound service
                    val postcode = this.masterService?.postcode
                    // The fetched record replaces the held one entirely, so the copy below is the
                    // only way the postcode reaches servicePharmacies.
                    this.masterService = it.masterService
                    this.masterService?.postcode = postcode
                    view?.bind(it.masterService)
                }
            }, { onError(it) })
        }

    }

    /**
     * Does nothing until bind has stored a service.
     */
    fun servicePharmacies() {
        masterService?.let { pharmacyNavigator.servicePharmacies(it) }
    }

}
