/*
 * Defines the contract for a profile screen. set and bind methods push values into the view, and
 * the property getters read the user's entries back. The on…Error callbacks report a specific
 * field problem each. Other methods toggle editing, the proceed button, hints, login text and
 * provider logos.
 */
package com.jalrerel.ui.screens.profile

import com.jalrerel.base.presenter.BaseActivityView

import org.joda.time.DateTime

interface ProfileView : BaseActivityView {
    fun bindUser(userModel: UserViewModel)
    fun onFirstNameEmptyError()
    fun onLastNameEmptyError()
    fun onNhsNumberEmptyError()
    fun onBirthdayNotSelectedError()
    fun onTelephoneEmptyError()
    fun onTelephoneValidationError()
    fun onGenderSelectionError()
    fun onImageViewUserClicked()
    fun enableProceed(enable: Boolean)
    fun loadUserImage(imageUrl: String?)
    val firstName: String?
    val lastName: String?
    val gender: String?
    val telephone: String
    fun setFirstName(firstName: String?)
    fun setLastName(lastName: String?)
    fun setGender(gender: String)
    val nhsNumber: String?
    fun setNHSNumber(nhsNumber: String?)
    fun setSchemeNumber(schemeNumber: String?)
    fun setBirthday(birthday: DateTime?)
    fun setTelephone(phoneNum: String?)
    fun setEmail(emailAddr: String?)
    val schemeNumber: String?
    fun disableEdit()
    fun nhsNumberHint(stringId: Int)
    fun changeLoginText(loginText: String)
    fun hideChangeTexts()
    fun showNHSRefreshDetails()
    fun showNHSAccountUpdate(isNhsAccount: Boolean)
    fun showGoogleLogo()
    fun showFacebookLogo()
    /**
     * Null when no birthday is entered, and setBirthday accepts null too.
     */
    val birthday: DateTime?
}
