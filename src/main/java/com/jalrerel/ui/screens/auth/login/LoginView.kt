/*
 * Contract that LoginPresenter drives: it reads the email and password text, toggles the proceed
 * button, switches to the password step, and shows field errors or opens the register and
 * forgot-password screens.
 */
package com.jalrerel.ui.screens.auth.login

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.ui.screens.auth.social.SocialUser

interface LoginView : BaseActivityView {
    val email: String?
    val password: String?

    fun enableProceed()
    fun disableProceed()

    fun fillEmail(email: String?)
    fun convertToLoginView()

    //Errors
    fun onErrorEmailEmpty()
    fun onErrorInvalidEmail()
    fun onErrorPasswordEmpty()
    fun onErrorPasswordNotStrong()
    fun onErrorIncorrectPassword()
    fun onErrorEmailAddressIsTaken()
    fun onErrorEmailAddressNotExist()
    fun resetEmailError()
    fun resetPasswordError()

    fun openRegisterScreen(socialUser: SocialUser)
    fun openForgotPasswordScreen(email: String)
}
