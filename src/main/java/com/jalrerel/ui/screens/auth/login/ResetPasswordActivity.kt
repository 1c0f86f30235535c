/*
 * Screen that takes an email and asks ResetPasswordPresenter to send a password reset. Every text
 * change re-runs the presenter's validation and clears the field error. The button click starts
 * the reset, and the confirmation callback closes the screen. The email arrives through start
 * under the extra key "Email", which the presenter reads back from the intent when the view
 * attaches.
 */
package com.jalrerel.ui.screens.auth.login

import android.os.Bundle
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.afterTextChanged
import com.jalrerel.extensions.getTrimText
import com.jalrerel.extensions.setTextAndCursorToEnd
import com.jalrerel.ui.widgets.ButtonPrimary

class ResetPasswordActivity : BaseActivity<ResetPasswordPresenter>(), ResetPasswordView {

    companion object {
        /**
         * The extra key must match the string ResetPasswordPresenter passes to getStringExtra in
         * onViewAttached, or the field starts empty.
         */
        fun start(activity: BaseActivity<*>, email: String?) {
            activity.startActivity(ResetPasswordActivity::class.java, "Email", email)
        }
    }

    /**
     * These getters call findViewById on every access instead of caching the views.
     */
    private val emailInputLayout: TextInputLayout get() = findViewById(R.id.emailInputLayout)
    private val emailEditText: TextInputEditText get() = findViewById(R.id.emailEditText)
    private val resetPasswordCompatButton: ButtonPrimary get() = findViewById(R.id.resetPasswordCompatButton)

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.resetPasswordPresenter
    }

    override fun getLayoutId() = R.layout.activity_reset_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeStatusBarColor(true)
        showAsBackArrow()
        setCentralisedTitle(R.string.reset_your_password)

        // Each edit revalidates and clears any earlier not-found error, so the message disappears
        // as soon as the user types again.
        emailEditText.afterTextChanged { onTextChanged() }
        resetPasswordCompatButton.setOnClickListener { onResetPasswordClicked() }

        setSoftInputModeAdjustResize()
    }

    override fun isLightStatusBar() = true

    /**
     * Trimmed, so leading or trailing spaces affect neither validation nor the email sent in the
     * reset request.
     */
    override val email: String
        get() = emailEditText.getTrimText()

    override fun enableProceed() {
        // Readiness is shown only through the button tint.
        resetPasswordCompatButton.tintDark(true)
    }

    override fun disableProceed() {
        resetPasswordCompatButton.tintDark(false)
    }

    fun onTextChanged() {
        presenter?.validateProceed()
        resetEmailError()
    }

    private fun resetEmailError() {
        emailInputLayout.error = null
    }

    private fun onResetPasswordClicked() {
        presenter?.resetPassword()
    }

    /**
     * Closing the screen is the only response to a successful reset.
     */
    override fun onPasswordResetConfirmation() {
        finish()
    }

    override fun fillEmail(email: String?) {
        emailEditText.setTextAndCursorToEnd(email)
    }

    override fun onErrorEmailAddressNotExist() {
        emailInputLayout.error = getString(R.string.error_email_not_exist)
    }
}
