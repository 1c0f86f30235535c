/*
 * View contract for verification: show address, reveal and toggle resending.
 */
package com.jalrerel.ui.screens.register.verify

import com.jalrerel.base.presenter.BaseActivityView

interface VerifyEmailView : BaseActivityView {
    fun displayEmail(email: String?)
    fun showSendEmailAgain()
    fun sendEmailAgainEnable(enable: Boolean)
}
