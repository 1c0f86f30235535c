package com.jalrerel.ui.screens.profile.account

import com.jalrerel.base.data.DataManager
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.request.ChangeEmailRequest
import com.jalrerel.ui.screens.auth.UserManager
import javax.inject.Inject

/**
 * Caches the current user from DataManager, or fetches it through UserManager when none is cached.
 * changeEmail needs that user's id. It keeps the requested address so the success alert can name
 * it.
 */
class ChangeEmailDialogPresenter @Inject constructor(
        val dataManager: DataManager,
        private val userManager: UserManager) {

    var user: User? = null
    var newEmail: String? = null
    var view: ChangeEmailDialogView? = null

    fun onViewAttached() {
        user = dataManager.getUser()

        if (user == null) {
            userManager.currentUser(
                    onResult = { user = it },
                    onError = { view?.onError(it) }
            )
        }
    }

    fun changeEmail(changeEmailRequest: ChangeEmailRequest) {
        // While user is still null, because the fetch is pending or failed, the request is dropped
        // without feedback.
        user?.let {
            view?.showProgress()
            // Saved before the call so that onEmailUpdated can pass it to the alert.
            newEmail = changeEmailRequest.newEmail

            userManager.updateEmail(
                    userId = it.userId,
                    changeEmail = changeEmailRequest,
                    onSuccess = { onEmailUpdated() },
                    onError = { view?.onError(it) })
        }
    }

    private fun onEmailUpdated() {
        // Closes the dialog, clears progress, then shows the alert naming the new address.
        view?.dismiss()
        view?.dismissProgress()
        view?.displayEmailUpdatedAlert(newEmail)
    }
}
