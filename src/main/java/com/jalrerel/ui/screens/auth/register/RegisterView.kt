/*
 * Defines the screen contract the presenter drives: getters read the current form text, and the
 * other calls push prefills, field enablement, per-field errors and password-strength feedback
 * back to the UI.
 */
package com.jalrerel.ui.screens.auth.register

import com.jalrerel.base.presenter.BaseActivityView

interface RegisterView : BaseActivityView {

    // GET

    fun getFirstName(): String?
    fun getLastName(): String?
    fun getEmail(): String?
    fun getPassword(): String?

    // SET

    fun fillFirstName(firstName: String?)
    fun fillLastName(lastName: String?)
    fun fillEmail(email: String?)

    fun hidePasswordField()
    fun disableEmail()

    fun enableProceed()
    fun disableProceed()

    // VALIDATION

    fun onErrorFirstNameEmpty()
    fun onErrorLastNameEmpty()
    fun onErrorEmailEmpty()
    fun onErrorInvalidEmail()
    fun onErrorEmail(error: String)

    fun resetFirstNameError()
    fun resetLastNameError()
    fun resetEmailError()
    fun resetPasswordError()
    /**
     * hintColor is a color resource id such as R.color.red, not a resolved colour value.
     */
    fun setPasswordStrength(strength: String, hintColor: Int)

    fun setScoreVisibility(scoreVisibility: Boolean)
    fun setPasswordScore(score: Int)
}
