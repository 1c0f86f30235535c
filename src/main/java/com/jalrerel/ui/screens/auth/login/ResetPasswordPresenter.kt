/*
 * Validates the email on the reset screen and sends the reset request through AuthManager. When
 * the view attaches, the presenter fills the field from the launch intent and sets the proceed
 * state. A click shows progress and, after a delay, either confirms or reports an unknown email.
 */
package com.jalrerel.ui.screens.auth.login

import android.os.Handler
import android.text.TextUtils
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.ApiError
import com.jalrerel.data.api.model.User
import com.jalrerel.ui.screens.auth.AuthManager
import com.jalrerel.utils.Utils
import javax.inject.Inject

class ResetPasswordPresenter @Inject constructor(
    dataManager: DataManager, val authManager: AuthManager
) : BasePresenter<ResetPasswordView>(dataManager) {

    override fun onViewAttached() {
        super.onViewAttached()
        val email = view?.intent?.getStringExtra("Email")
        view?.fillEmail(email)
        validateProceed()
    }

    fun validateProceed() {
        val email = view?.email

        // An empty or badly formatted email disables proceed.
        if (TextUtils.isEmpty(email) || !Utils.isValidEmail(email)) {
            view?.disableProceed()
            return
        }

        view?.enableProceed()
    }

    fun resetPassword() {
        view?.showProgress()

        // Handler() binds to the calling thread's looper, so delayedResetPassword runs on that
        // thread 500 ms after progress appears.
        Handler().postDelayed({
            delayedResetPassword()
        }, 500)
    }

    private fun delayedResetPassword() {
        view?.email?.let { email ->
            authManager.resetPassword(User(email), {
                view?.onPasswordResetConfirmation()
            }, {
                onThrowableError(it)
            })
        }
    }

    override fun onError(error: Throwable?) {
        view?.dismissProgress()

        // Only the unknown-account error is shown on the field; progress is dismissed for every
        // error.
        if (error is ApiError && error.isWrongEmailAccount()) {
            view?.onErrorEmailAddressNotExist()
            return
        }

        super.onError(error)
    }
}
