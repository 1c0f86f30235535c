/*
 * Presenter for the unauthorised-pharmacy welcome screen. On attach it shows the stored preferred
 * pharmacy, if there is one. search subscribes to pharmacy selection through PharmacyManager and
 * then opens the pharmacy list, and a selection sends the user to the main screen. The
 * subscription is cancelled on selection and on detach.
 */
package com.jalrerel.ui.screens.register

import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import javax.inject.Inject

open class UnauthorisedPharmacyWelcomeActivityPresenter @Inject constructor(
    dataManager: DataManager,
    val pharmacyNavigator: PharmacyNavigator,
    val pharmacyManager: PharmacyManager,
    val userNavigator: UserNavigator
) : BasePresenter<UnauthorisedPharmacyWelcomeActivityView>(dataManager) {

    /**
     * This flag both gates the back button in the activity and decides whether search subscribes
     * to pharmacy selection.
     */
    var canGoBack = false

    override fun onViewAttached() {
        super.onViewAttached()
        // With no preferred pharmacy, or a null data manager, the card is left unbound.
        dataManager?.userPreferences?.preferredPharmacy?.let {
            view.displayPharmacy(it)
        }
    }

    /**
     * Navigation to main happens before the subscription is cancelled.
     */
    private fun onSelected() {
        userNavigator.main()
        pharmacyManager.cancelPharmacySubscription()
    }

    /**
     * The subscription is only made while canGoBack is false; errors are forwarded to onError.
     */
    private fun subscribePharmacySelection() {
        if (!canGoBack) {
            pharmacyManager.subscribePharmacySelection({ onSelected() }, { onError(it) })
        }
    }

    /**
     * Cancelling here stops a selection made after the view is gone from navigating.
     */
    override fun detach() {
        super.detach()
        pharmacyManager.cancelPharmacySubscription()
    }

    /**
     * The subscription is set up before the list opens, so a selection made there is not missed.
     */
    fun search() {
        subscribePharmacySelection()
        pharmacyNavigator.listPharmacies()
    }

    fun openPlayStore() {
        pharmacyNavigator.openHealtheraStore()
    }
}
