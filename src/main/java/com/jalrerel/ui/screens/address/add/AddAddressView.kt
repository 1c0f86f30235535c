/*
 * Declares the contract a presenter uses to drive an address form: setters fill the fields, the
 * error methods show or clear field messages, the getters read the current text and gender choice,
 * and the action listener hands back a finished Address.
 */
package com.jalrerel.ui.screens.address.add

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.data.api.model.Address
import com.jalrerel.ui.screens.base.OnActionListener

interface AddAddressView : BaseActivityView {
    fun setAddressLine1(addressLine1: String?)
    fun setAddressLine2(addressLine2: String?)
    fun setPostCode(postcode: String?)
    fun setCity(city: String?)
    fun disableProceed(disable: Boolean)
    fun setMobileNumber(telephone: String?)

    fun onAddressLine1EmptyError(isError: Boolean)
    fun onMobileNumberEmptyError(error: String?)
    fun onPostcodeEmptyError()
    fun resetAddressLine1Error()
    fun resetPostCodeError()
    fun resetMobileNumberError()
    fun deleteThisAddressVisibility(visibility: Boolean)

    fun getAddressLine1Text(): String
    fun getAddressLine2Text(): String
    fun getCityAddress(): String
    fun getPostCodeText(): String
    fun getMobileNumber(): String
    fun isGenderSelected(): Boolean
    fun setFemaleSelected()
    fun setMaleSelected()

    /**
     * Nullable, so callers must handle there being no listener to receive the resulting Address.
     */
    fun onAddressActionListener(): OnActionListener<Address>?
}
