/*
 * Drives the chain-invite screen. initialise binds the stored chain, if there is one, and starts
 * listening for a pharmacy selection made on the screen that getStartedClicked opens. When a
 * selection arrives, onSelected sends the user onward.
 */
package com.jalrerel.ui.screens.register.onboard

import android.os.Build
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import com.jalrerel.ui.screens.pharmacy.PharmacyNavigator
import javax.inject.Inject

class PharmacyChainInvitePresenter @Inject constructor(
    val userManager: UserManager,
    val pharmacyNavigator: PharmacyNavigator,
    val pharmacyManager: PharmacyManager,
    val userNavigator: UserNavigator,
) : BasePresenter<PharmacyChainInviteView>() {

    fun initialise() {
        userManager.invitedByChain?.let {
            view.bind(it)
        }
        pharmacyManager.subscribePharmacySelection(
            onSuccess = {
                onSelected()
            },
            onError = ::onError
        )
    }

    private fun onSelected() {
        // The subscription is cancelled first. On Android 13 or later without notification
        // permission, invitedByChain stays set so the notification screen's presenter can clear it
        // and go to main; otherwise it is cleared here.
        pharmacyManager.cancelPharmacySubscription()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !view.baseActivity.isNotificationPermissionGranted
        ) {
            userNavigator.notificationPermission()
        } else {
            userManager.invitedByChain = null
            userNavigator.main()
        }
    }

    fun getStartedClicked() {
        pharmacyNavigator.chainInvitedPharmacies()
    }
}
