/*
 * Callbacks ResetPasswordPresenter needs: the current email, proceed state, initial fill,
 * confirmation and the unknown-email error.
 */
package com.jalrerel.ui.screens.auth.login

import com.jalrerel.base.presenter.BaseActivityView

interface ResetPasswordView : BaseActivityView {
    val email: String?

    fun enableProceed()
    fun disableProceed()

    fun onPasswordResetConfirmation()
    fun fillEmail(email: String?)

    //Errors
    fun onErrorEmailAddressNotExist()
}
