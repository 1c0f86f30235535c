package com.jalrerel.ui.screens.profile.account

/**
 * Callbacks the email-change presenter uses for progress, errors, closing and the success alert.
 */
interface ChangeEmailDialogView {
    fun showProgress()
    fun dismissProgress()

    fun onError(throwable: Throwable)
    fun dismiss()
    fun displayEmailUpdatedAlert(newEmail: String?)
}
