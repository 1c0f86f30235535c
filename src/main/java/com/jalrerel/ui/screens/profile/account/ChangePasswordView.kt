/*
 * Builds a change-password form with two password fields, a strength hint and a strength progress
 * bar, shown above a bottom action button. init looks up the views, disables the button and
 * attaches text watchers, so every edit to either field reruns validateProceed. Edits to the new
 * password first run validatePassword to refresh the hint and score. Pressing the button passes a
 * ChangePasswordRequest, built from the fields' current text, to the listener given in the
 * constructor.
 */
package com.jalrerel.ui.screens.profile.account

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jalrerel.R
import com.jalrerel.data.api.model.request.ChangePasswordRequest
import com.jalrerel.data.feature.FeatureManager
import com.jalrerel.ui.screens.base.BottomButtonView
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.utils.Utils
import com.jalrerel.utils.ViewUtils

/**
 * onChangePassword is called once per press of the bottom button. The view only decides when the
 * button may be pressed and does not act on the request itself.
 */
class ChangePasswordView(context: Context, private val onChangePassword: OnActionListener<ChangePasswordRequest>) :
    BottomButtonView(context) {
    /**
     * These lateinit fields are assigned only in init, so touching them before init has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCurrentPassword: TextInputEditText
    private lateinit var mNewPassword: TextInputEditText
    private lateinit var textViewPasswordHint: TextView
    private lateinit var inputLayoutNewPassword: TextInputLayout
    private lateinit var progressbarPasswordStrength: ProgressBar

    /**
     * The button starts disabled, and only validateProceed re-enables it after an edit. The score
     * bar's first visibility comes from FeatureManager, but validatePassword overrides it once the
     * new password has text.
     */
    override fun init(context: Context) {
        super.init(context)
        mCurrentPassword = findViewById(R.id.editOldPassword)
        mNewPassword = findViewById(R.id.editNewPassword)
        textViewPasswordHint = findViewById(R.id.textViewPasswordHint)
        inputLayoutNewPassword = findViewById(R.id.inputLayoutNewPassword)
        progressbarPasswordStrength = findViewById(R.id.progressbarPasswordStrength)
        enableBottomButton(false)
        setScoreVisibility(FeatureManager.passwordScoreVisibility)

        mCurrentPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int,
                                       count: Int
            ) {
                // The current password only affects whether the button is enabled; it is never
                // scored.
                validateProceed()
            }
        })

        mNewPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int,
                                       count: Int
            ) {
                // Both checks read the field again through newPassword rather than using
                // charSequence.
                validatePassword()
                validateProceed()
            }
        })

    }

    /**
     * The text is read from the field on each access, so validation and the request always see
     * what is typed at that moment.
     */
    private val currentPassword: String
        get() = ViewUtils.getText(mCurrentPassword)

    private val newPassword: String
        get() = ViewUtils.getText(mNewPassword)

    /**
     * Runs when the new password is emptied. It clears the error state and hides the hint but
     * leaves the score bar as it was.
     */
    private fun resetPasswordError() {
        inputLayoutNewPassword.error = null
        ViewUtils.setGone(textViewPasswordHint)
        inputLayoutNewPassword.isErrorEnabled = false
    }

    private val actionListener: OnActionListener<ChangePasswordRequest>
        get() = onChangePassword

    private fun enableProceed(enable: Boolean) {
        enableBottomButton(enable)
    }

    /**
     * The raw score is set as progress without scaling, so it is measured against the bar's max
     * from the layout.
     */
    private fun setPasswordScore(score: Int) {
        progressbarPasswordStrength.progress = score
    }

    /**
     * hintColor is a color resource id, resolved against this view's context before it is applied.
     */
    private fun setPasswordStrength(strength: String, hintColor: Int) {
        ViewUtils.setVisible(textViewPasswordHint)
        textViewPasswordHint.text = strength
        textViewPasswordHint.setTextColor(
            ColorStateList.valueOf(
                ViewUtils.getColor(
                    context,
                    hintColor
                )
            )
        )
    }

    override fun buttonText(): Int {
        return R.string.change_password
    }

    override fun onBottomButtonClicked() {
        onSaveClicked()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.view_change_password
    }

    private fun setScoreVisibility(visibility: Boolean) {
        ViewUtils.setVisibleGone(visibility, progressbarPasswordStrength)
    }


    /**
     * This does not rerun validation itself; a direct call sends whatever the fields hold, even if
     * they are empty.
     */
    fun onSaveClicked() {
        actionListener.onAction(ChangePasswordRequest(currentPassword,newPassword))
    }


    /**
     * Both fields must be non-empty and the new password must pass Utils.isValidPassword. For
     * example, a filled current password with an empty new one gives false, and so does any new
     * password that isValidPassword rejects.
     */
    fun validateProceed() {
        val currentPassword = currentPassword
        val newPassword = newPassword
        val isValid: Boolean =
            !TextUtils.isEmpty(currentPassword)
                    && !TextUtils.isEmpty(newPassword) && Utils.isValidPassword(
                newPassword
            )
        enableProceed(isValid)
    }

    /**
     * For a non-empty password, a valid one gets the strong text in colorPrimary with the score
     * bar shown. An invalid one gets the string resource text in red with the bar hidden.
     */
    fun validatePassword() {
        val password = newPassword
        if (password.isNotEmpty()) {
            val passwordScore = Utils.passwordScore(password)
            val isValid = Utils.isValidPassword(password)
            setScoreVisibility(isValid)
            val passwordString = if (isValid) {
                "Password is strong"
            } else {
                context.getString(R.string.password_strength_superdrug)
            }
            setPasswordStrength(
                passwordString,
                if (isValid) R.color.colorPrimary else R.color.red
            )
            setPasswordScore(passwordScore)
        } else {
            resetPasswordError()
        }
    }

}
