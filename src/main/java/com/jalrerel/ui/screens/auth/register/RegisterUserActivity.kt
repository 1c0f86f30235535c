/*
 * Registration screen that collects first name, last name, email and password and hands each user
 * action to RegisterUserPresenter, which judges the input and answers through the RegisterView
 * methods here. Text edits trigger validateProceed, plus validatePassword for the password field,
 * and focus changes go to per-field presenter hooks. The presenter replies by filling fields,
 * setting or clearing errors, tinting the proceed button and updating the strength bar. Field
 * values reach the presenter only through the trimmed getters, and the email and password fields
 * can be locked or hidden by the presenter.
 */
package com.jalrerel.ui.screens.auth.register

import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Pair
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.widget.NestedScrollView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.addLinks
import com.jalrerel.extensions.afterTextChanged
import com.jalrerel.extensions.editorActionDone
import com.jalrerel.extensions.getTrimText
import com.jalrerel.extensions.setTextAndCursorToEnd
import com.jalrerel.ui.screens.auth.components.TermsAndConditionsView
import com.jalrerel.ui.screens.auth.social.SocialUser
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.ui.widgets.PasswordProgressView
import com.jalrerel.utils.ViewUtils

/**
 * The activity is its own focus listener for the input fields, so a single onFocusChange tells
 * them apart by comparing the view it receives.
 */
class RegisterUserActivity : BaseActivity<RegisterUserPresenter>(), RegisterView,
    View.OnFocusChangeListener {

    /**
     * Every presenter call below uses ?., so nothing reaches the presenter until this has assigned
     * it.
     */
    override fun inject(activityComponent: ActivityComponent) {
        this.presenter = activityComponent.getRegisterUserPresenter()
    }

    /**
     * These getters call findViewById on every read rather than storing the view, so each access
     * repeats the lookup and they only resolve once the layout from getLayoutId is in place.
     */
    private val firstNameInputLayout get() = findViewById<TextInputLayout>(R.id.firstNameInputLayout)
    private val firstNameEditText get() = findViewById<TextInputEditText>(R.id.firstNameEditText)
    private val lastNameInputLayout get() = findViewById<TextInputLayout>(R.id.lastNameInputLayout)
    private val lastNameEditText get() = findViewById<TextInputEditText>(R.id.lastNameEditText)
    private val emailInputLayout get() = findViewById<TextInputLayout>(R.id.emailInputLayout)
    private val emailEditText get() = findViewById<TextInputEditText>(R.id.emailEditText)
    private val passwordInputLayout get() = findViewById<TextInputLayout>(R.id.passwordInputLayout)
    private val passwordEditText get() = findViewById<TextInputEditText>(R.id.passwordEditText)
    private val textViewTermsConditions get() = findViewById<TermsAndConditionsView>(R.id.textViewTermsConditions)
    private val proceedCompatButton get() = findViewById<ButtonPrimary>(R.id.proceedCompatButton)
    private val progressbarPasswordStrength
        get() = findViewById<PasswordProgressView>(R.id.progressbarPasswordStrength)
    private val layoutScroll get() = findViewById<NestedScrollView>(R.id.layoutScroll)
    override fun getLayoutId(): Int = R.layout.activity_register_user

    override fun isLightStatusBar() = true

    companion object {
        fun startActivity(activity: BaseActivity<*>) {
            // The no-argument overload passes a default SocialUser, so both overloads hand the
            // screen a SocialUser.
            activity.startActivity(RegisterUserActivity::class.java, SocialUser())
        }

        fun startActivity(activity: BaseActivity<*>, socialUser: SocialUser) {
            activity.startActivity(RegisterUserActivity::class.java, socialUser)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showAsBackArrow()
        setTitleColor(R.color.textColorPrimary)
        setCentralisedTitle(getString(R.string.your_personal_details))
        removeActionBarShadow()
        changeStatusBarColor(true)

        // Focus listeners are attached before requestFocus at the end of onCreate, so the first
        // field's initial focus already reaches the presenter.
        listOf(
            firstNameEditText,
            lastNameEditText,
            emailEditText,
            passwordEditText
        ).forEach { it.onFocusChangeListener = this }

        textViewTermsConditions.bind(
            onTermsAndConditionsListener = View.OnClickListener { showTermsAndConditions() },
            onPrivacyPolicyListener = View.OnClickListener { openPrivacyPolicyScreen() },
            text = getString(R.string.i_accept_the)
        )

        // Each link pairs the lowercase form of a title string with its click handler, reusing the
        // same two handlers passed to bind.
        textViewTermsConditions.addLinks(
            text = getString(R.string.by_continuing_agreeing_terms),
            textLinks = arrayListOf(
                Pair(getString(R.string.terms_and_conditions).lowercase(), View.OnClickListener { showTermsAndConditions() })
                ,
                Pair(getString(R.string.privacy_policy).lowercase(), View.OnClickListener { openPrivacyPolicyScreen() })
            )
        )

        proceedCompatButton.setOnClickListener { onProceedClicked() }

        // The password field is registered here and again on the next line, so each password edit
        // runs validateProceed once from each watcher, after validatePassword.
        afterTextChangedListener(emailEditText, passwordEditText, firstNameEditText, lastNameEditText)
        passwordEditText.afterTextChanged { onPasswordTextChanged() }
        passwordEditText.editorActionDone { onPasswordActionDone() }
        // initViews runs only after all listeners are wired, so whatever the presenter fills in or
        // disables happens on a fully set-up form.
        presenter?.initViews()

        // Done last so the resulting focus event goes through onFocusChange with every listener
        // already attached.
        firstNameEditText.requestFocus()
    }

    private fun afterTextChangedListener(vararg editText: EditText) {
        editText.forEach {
            it.afterTextChanged {
                presenter?.validateProceed()
            }
        }
    }

    private fun onPasswordTextChanged() {
        presenter?.validatePassword()
        presenter?.validateProceed()
    }

    /**
     * Returns true only when the proceed button reports itself enabled, after hiding the keyboard;
     * otherwise it returns false and the keyboard stays.
     */
    private fun onPasswordActionDone(): Boolean {
        if (proceedCompatButton.isEnabled()) {
            ViewUtils.hideKeyboard(viewContext, passwordEditText)
            return true
        }
        return false
    }

    private fun onProceedClicked() {
        presenter?.proceed()
    }

    override fun onResume() {
        super.onResume()
        setScreenName(getString(R.string.sign_up))
    }

    private fun showTermsAndConditions() {
        openUrl(getString(R.string.url_terms_and_conditions))
    }

    private fun openPrivacyPolicyScreen() {
        openUrl(getString(R.string.url_privacy_policy))
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (v) {
            firstNameEditText -> {
                presenter?.onFirstNameFocusChanged(hasFocus)
                // The presenter hears about the focus change before the clear-text icon is updated
                // for the new focus state.
                onFocusChange(firstNameInputLayout, firstNameEditText)
            }
            lastNameEditText -> {
                presenter?.onLastNameFocusChanged(hasFocus)
                onFocusChange(lastNameInputLayout, lastNameEditText)
            }
            emailEditText -> {
                presenter?.onEmailFocusChanged(hasFocus)
                onFocusChange(emailInputLayout, emailEditText)
            }
            // The password field only notifies the presenter; its end icon is never changed here.
            passwordEditText -> {
                presenter?.onPasswordFocusChanged()
            }
        }
    }

    /**
     * Chooses the end icon from focus and content. A focused field, or an unfocused empty one,
     * gets the clear-text icon. An unfocused field holding text, such as "Ann" after the user tabs
     * away, shows no icon.
     */
    private fun onFocusChange(textInputLayout: TextInputLayout, textInputEditText: TextInputEditText) {
        val text = textInputEditText.text
        if (!textInputEditText.hasFocus() && (text != null) && text.toString().isNotEmpty()) {
            textInputLayout.endIconMode = TextInputLayout.END_ICON_NONE
        } else {
            textInputLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        }
        // The listener is set back to this activity after the icon change, keeping focus routing
        // through this class.
        textInputEditText.onFocusChangeListener = this
    }

    override fun fillFirstName(firstName: String?) {
        firstNameEditText.setTextAndCursorToEnd(firstName)
    }

    override fun fillLastName(lastName: String?) {
        lastNameEditText.setTextAndCursorToEnd(lastName)
    }

    override fun fillEmail(email: String?) {
        emailEditText.setTextAndCursorToEnd(email)
    }

    override fun enableProceed() {
        proceedCompatButton.tint(true)
    }

    override fun disableProceed() {
        proceedCompatButton.tint(false)
    }

    /**
     * Besides disabling the field, this removes its IME action, focusability and focus listener,
     * so the presenter's email focus hook no longer fires.
     */
    override fun disableEmail() {
        emailEditText.isEnabled = false
        emailEditText.imeOptions = EditorInfo.IME_ACTION_NONE
        emailEditText.isFocusable = false
        emailEditText.onFocusChangeListener = null
    }

    override fun getFirstName() = firstNameEditText.getTrimText()

    override fun getLastName() = lastNameEditText.getTrimText()

    override fun getEmail() = emailEditText.getTrimText()

    /**
     * The password is trimmed like the other fields, so leading or trailing spaces are dropped
     * before the presenter sees it.
     */
    override fun getPassword() = passwordEditText.getTrimText()

    override fun onErrorFirstNameEmpty() {
        firstNameInputLayout.error = getString(R.string.please_enter_first_name)
    }

    override fun onErrorLastNameEmpty() {
        lastNameInputLayout.error = getString(R.string.please_enter_last_name)
    }

    override fun onErrorEmailEmpty() {
        emailInputLayout.error = getString(R.string.please_enter_email)
    }

    override fun onErrorInvalidEmail() {
        emailInputLayout.error = getString(R.string.please_enter_valid_email)
    }


    /**
     * Undoes setPasswordStrength: clears the message, turns the error state off and returns the
     * hint to colorPrimaryText.
     */
    override fun resetPasswordError() {
        passwordInputLayout.error = null
        passwordInputLayout.isErrorEnabled = false
        passwordInputLayout.setHintTextColor(
            ColorStateList.valueOf(
                ViewUtils.getColor(viewContext, R.color.colorPrimaryText)
            )
        )
    }


    /**
     * Hides the password input together with its strength bar and drops its focus listener, so
     * onPasswordFocusChanged stops being called.
     */
    override fun hidePasswordField() {
        ViewUtils.setVisibleGone(false, passwordInputLayout, progressbarPasswordStrength)
        passwordEditText.onFocusChangeListener = null
    }

    override fun setPasswordScore(score: Int) {
        progressbarPasswordStrength.setProgress(score)
    }

    /**
     * Strength is shown through the layout's error slot. The error icon is removed and the box
     * stroke, error text and hint all take the colour resource passed in, so the message reads as
     * a coloured hint.
     */
    override fun setPasswordStrength(strength: String, hintColor: Int) {
        passwordInputLayout.error = strength
        passwordInputLayout.isErrorEnabled = true
        passwordInputLayout.errorIconDrawable = null
        passwordInputLayout.setBoxStrokeErrorColor(ColorStateList.valueOf(ViewUtils.getColor(viewContext, hintColor)))
        passwordInputLayout.setErrorTextColor(ColorStateList.valueOf(ViewUtils.getColor(viewContext, hintColor)))
        passwordInputLayout.setHintTextColor(ColorStateList.valueOf(ViewUtils.getColor(viewContext, hintColor)))

        // Scroll down so the strength message stays visible
        val start = layoutScroll.scrollY
        layoutScroll.isSmoothScrollingEnabled = true
        // The target is 300 pixels below the current offset. For example, scrollY 120 gives an end
        // of 420, and scrollTo jumps straight there.
        val end = start + 300
        if (start + 290 < end)
            layoutScroll.scrollTo(0, end)
    }

    override fun setScoreVisibility(visibility: Boolean) {
        ViewUtils.setVisibleGone(visibility, progressbarPasswordStrength)
    }

    override fun resetFirstNameError() {
        firstNameInputLayout.error = null
    }

    override fun resetLastNameError() {
        lastNameInputLayout.error = null
    }

    override fun resetEmailError() {
        emailInputLayout.error = null
    }

    /**
     * Google sign-out is requested before super.onDestroy, while the presenter is still reachable
     * from this activity.
     */
    public override fun onDestroy() {
        presenter?.googleSignOut()
        super.onDestroy()
    }

    /**
     * Unlike the fixed-message email errors above, this shows whatever text the presenter
     * supplies.
     */
    override fun onErrorEmail(error: String) {
        emailInputLayout.error = error
    }

}
