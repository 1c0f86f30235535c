/*
 * Form for a new email, its confirmation and the password. onSaveClicked validates the fields in a
 * fixed order, marks the first failing field with an error, and passes a ChangeEmailRequest to the
 * listener only when every check passes. The field getters re-read the text on each access, so
 * validation always sees the current input.
 */
package com.jalrerel.ui.screens.profile.account

import android.content.Context
import android.text.TextUtils
import com.google.android.material.textfield.TextInputEditText
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.model.request.ChangeEmailRequest
import com.jalrerel.ui.screens.base.BottomButtonView
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.utils.Utils
import com.jalrerel.utils.ViewUtils

// TODO добавить сообщение для валидации снизу со красной рамочной вокруг ошибочного поля
class ChangeEmailView : BottomButtonView {

    private var activity: BaseActivity<*>? = null

    constructor(context: Context) : super(context) {}

    /**
     * The text fields are looked up here, after delegation has built the view. A view made with
     * the plain context constructor keeps them null, so every field reads as empty and its error
     * setters do nothing.
     */
    constructor(activity: BaseActivity<*>, onChangeEmailListener: OnActionListener<ChangeEmailRequest>) : this(activity.baseContext) {
        this.activity = activity
        this.onChangeEmailListener = onChangeEmailListener

        editEmail = findViewById(R.id.editEmail)
        editConfirmEmail = findViewById(R.id.editConfirmEmail)
        editPassword = findViewById(R.id.editPassword)
    }

    /**
     * Initializers run before the constructor body, so these null defaults do not overwrite the
     * values assigned above.
     */
    private var onChangeEmailListener: OnActionListener<ChangeEmailRequest>? = null

    private var editEmail: TextInputEditText? = null
    private var editConfirmEmail: TextInputEditText? = null
    private var editPassword: TextInputEditText? = null

    private val newEmail: String? get() = editEmail?.let { ViewUtils.getText(it) }
    private val confirmedEmail: String? get() = editConfirmEmail?.let { ViewUtils.getText(it) }
    private val password: String? get() = editPassword?.let { ViewUtils.getText(it) }

    override fun getContentLayoutId(): Int = R.layout.view_change_email

    override fun buttonText(): Int = R.string.update_email_address

    override fun onBottomButtonClicked() {
        onSaveClicked()
    }

    fun onError(throwable: Throwable) {
        activity?.onError(throwable)
    }

    private fun updateEmail(changeEmailRequest: ChangeEmailRequest) {
        onChangeEmailListener?.let {
            it.onAction(changeEmailRequest)
        }
    }

    /**
     * Receiver is nullable, so a missing field is skipped.
     */
    private fun TextInputEditText?.emptyEmail() {
        this?.error = getString(R.string.please_enter_email)
    }

    private fun TextInputEditText?.invalidEmail() {
        this?.error = getString(R.string.please_enter_valid_email)
    }

    private fun onEmailEmptyError() {
        editEmail.emptyEmail()
    }

    private fun onInvalidEmailError() {
        editEmail.invalidEmail()
    }

    private fun onConfirmedEmailEmptyError() {
        editConfirmEmail.emptyEmail()
    }

    private fun onInvalidConfirmEmailError() {
        editConfirmEmail.invalidEmail()
    }

    private fun onConfirmedEmailNotMatchedError() {
        editConfirmEmail?.error = getString(R.string.confirm_email_not_matched)
    }

    private fun onPasswordEmptyError() {
        editPassword?.error = getString(R.string.please_enter_password)
    }

    fun onSaveClicked() {
        when {
            TextUtils.isEmpty(newEmail) -> onEmailEmptyError()
            !Utils.isValidEmail(newEmail) -> onInvalidEmailError()
            TextUtils.isEmpty(confirmedEmail) -> onConfirmedEmailEmptyError()
            !Utils.isValidEmail(confirmedEmail) -> onInvalidConfirmEmailError()
            newEmail != confirmedEmail -> onConfirmedEmailNotMatchedError()
            TextUtils.isEmpty(password) -> onPasswordEmptyError()
            else -> updateEmail(ChangeEmailRequest(newEmail, password))
        }
    }

    fun getString(id: Int): String = context.getString(id)
}
