/*
 * The email login screen passes every user action to its presenter and shows the results the
 * presenter sends back through the LoginView callbacks. Text edits and focus changes call
 * validateProceed and the focus handlers. The presenter answers by setting or clearing field
 * errors, changing the continue button's state, switching into login mode, or opening the register
 * or reset-password screens. The presenter is injected and is nullable, so while it is unset every
 * forwarded call is skipped. View properties hold no state of their own, and each read looks the
 * view up again by id.
 */
package com.jalrerel.ui.screens.auth.login

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.afterTextChanged
import com.jalrerel.extensions.getTrimText
import com.jalrerel.extensions.setTextAndCursorToEnd
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.auth.register.RegisterUserActivity
import com.jalrerel.ui.screens.auth.social.SocialUser
import com.jalrerel.ui.widgets.ButtonPrimary

class LoginActivity : BaseActivity<LoginPresenter>(), LoginView, View.OnFocusChangeListener {

    /**
     * This getter calls findViewById on every access and does not cache the view.
     */
    private val emailInputLayout: TextInputLayout get() = findViewById(R.id.emailInputLayout)
    private val emailEditText: TextInputEditText get() = findViewById(R.id.emailEditText)

    private val passwordInputLayout: TextInputLayout get() = findViewById(R.id.passwordInputLayout)
    private val passwordEditText: TextInputEditText get() = findViewById(R.id.passwordEditText)

    private val continueCompatButton: ButtonPrimary get() = findViewById(R.id.continueCompatButton)
    private val registerTextView: AppCompatTextView get() = findViewById(R.id.registerTextView)
    private val forgotPasswordTextView: AppCompatTextView get() = findViewById(R.id.forgotPasswordTextView)

    override fun getLayoutId() = R.layout.activity_login

    /**
     * The presenter comes from the DI component; until it is set, the presenter?. calls do
     * nothing.
     */
    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.loginPresenter
    }

    override fun isLightStatusBar(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleColor(R.color.textColorPrimary)
        showAsBackArrow()
        removeActionBarShadow()
        setCentralisedTitle(getString(R.string.continue_with_email))
        changeStatusBarColor(true)
        // Both fields share this activity as their focus listener, and onFocusChange tells them
        // apart by view.
        emailEditText.onFocusChangeListener = this
        passwordEditText.onFocusChangeListener = this
        setSoftInputModeAdjustResize()

        continueCompatButton.setOnClickListener { onContinueButtonClicked() }
        forgotPasswordTextView.setOnClickListener { onForgotPasswordClicked() }
        registerTextView.setOnClickListener { onRegisterClicked() }
        // Each field revalidates the form and then clears only its own error, so an error on the
        // other field stays visible.
        emailEditText.afterTextChanged { onTextChanged() }
        passwordEditText.afterTextChanged { onPasswordTextChanged() }
    }

    fun onTextChanged() {
        presenter?.validateProceed()
        resetEmailError()
    }

    private fun onPasswordTextChanged() {
        presenter?.validateProceed()
        resetPasswordError()
    }

    private fun onContinueButtonClicked() {
        presenter?.continueClick()
    }

    private fun onForgotPasswordClicked() {
        presenter?.forgotPassword()
    }

    private fun onRegisterClicked() {
        presenter?.register()
    }

    /**
     * Views are compared by reference; focus changes from any other view are ignored.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v == emailEditText) {
            presenter?.onEmailFocusChanged(hasFocus)
        } else if (v == passwordEditText) {
            presenter?.onPasswordFocusChanged(hasFocus)
        }
    }

    /**
     * Email errors only set the error text, while password errors also turn isErrorEnabled on
     * explicitly, and resetPasswordError turns it off again.
     */
    override fun onErrorEmailEmpty() {
        emailInputLayout.error = getString(R.string.please_enter_email)
    }

    override fun onErrorInvalidEmail() {
        emailInputLayout.error = getString(R.string.please_enter_valid_email)
    }

    override fun onErrorPasswordEmpty() {
        passwordInputLayout.isErrorEnabled = true
        passwordInputLayout.error = getString(R.string.please_enter_password)
    }

    override fun onErrorPasswordNotStrong() {
        passwordInputLayout.isErrorEnabled = true
        passwordInputLayout.error = getString(R.string.password_strength_message)
    }

    /**
     * Turning errors off as well as clearing the text also removes the space TextInputLayout keeps
     * for the error line.
     */
    override fun resetPasswordError() {
        passwordInputLayout.error = null
        passwordInputLayout.isErrorEnabled = false
    }

    /**
     * The trimmed text is read fresh from the field each time the presenter asks for it.
     */
    override val email: String get() {
        return emailEditText.getTrimText()
    }

    override val password: String get() {
        return passwordEditText.getTrimText()
    }

    /**
     * This switches from the email-only step to the login step: it shows the password, register
     * and forgot-password views and changes the title and button label to login.
     */
    override fun convertToLoginView() {
        passwordInputLayout.visible()
        registerTextView.visible()
        forgotPasswordTextView.visible()

        setCentralisedTitle(getString(R.string.login))
        continueCompatButton.setText(R.string.login)
        // Focus moves to the password field, and IME_ACTION_NEXT on the email field lets the
        // keyboard move on to it.
        passwordEditText.requestFocus()
        emailEditText.imeOptions = EditorInfo.IME_ACTION_NEXT

        // The form is revalidated after the switch so the button state is recomputed for login
        // mode.
        presenter?.validateProceed()
    }

    override fun resetEmailError() {
        emailInputLayout.error = null
    }

    override fun enableProceed() {
        continueCompatButton.tintDark(true)
    }

    override fun disableProceed() {
        continueCompatButton.setEnable(false)
    }

    override fun openRegisterScreen(socialUser: SocialUser) {
        RegisterUserActivity.startActivity(this, socialUser)
    }

    /**
     * The currently entered email is passed on so the reset screen can start from it.
     */
    override fun openForgotPasswordScreen(email: String) {
        ResetPasswordActivity.start(this, email)
    }

    override fun onErrorIncorrectPassword() {
        passwordInputLayout.error = getString(R.string.error_incorrect_password)
    }

    override fun onErrorEmailAddressNotExist() {
        emailInputLayout.error = getString(R.string.error_email_not_exist)
    }

    /**
     * The cursor is placed at the end of the filled text so that typing continues after the email.
     */
    override fun fillEmail(email: String?) {
        emailEditText.setTextAndCursorToEnd(email)
    }

    override fun onErrorEmailAddressIsTaken() {
        emailInputLayout.error = getString(R.string.email_is_already_taken)
    }

}
