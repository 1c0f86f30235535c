/*
 * Decides where onboarding goes after the notification step, depending on whether the user arrived
 * through a chain invitation.
 */
package com.jalrerel.ui.screens.register.onboard

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import javax.inject.Inject

class NotificationPermissionsPresenter @Inject constructor(
    val userManager: UserManager,
    val userNavigator: UserNavigator
) : BasePresenter<NotificationPermissionsView>() {

    fun proceedToEmailInvited() {
        // invitedByChain is cleared before going to main, so any later call takes the emailInvited
        // branch.
        if (userManager.invitedByChain != null) {
            userManager.invitedByChain = null
            userNavigator.main()
        } else {
            userManager.emailInvited(userNavigator = userNavigator)
        }
    }
}
