/*
 * Lists the screen transitions for the general, home, delivery and billing address flows, plus
 * postcode search. For searchAddress, a call with no arguments resolves to the parameterless
 * overload, so the empty-string default is used only when a postcode is passed as null explicitly.
 */
package com.jalrerel.ui.screens.address

import com.jalrerel.data.api.model.Address
import com.jalrerel.ui.screens.auth.BaseNavigator

interface AddressNavigator : BaseNavigator {
    fun addresses()
    fun selectAddress()
    fun searchAddress()
    fun searchAddress(postcode: String? = "")
    fun addAddress(address: Address?)
    fun editAddress(address: Address)

    fun searchHomeAddress(postcode: String? = "")
    fun addHomeAddress(address: Address?)
    fun editHomeAddress(address: Address?)

    fun searchDeliveryAddress()
    fun addDeliveryAddress(address: Address?)
    fun editDeliveryAddress(address: Address?)

    fun searchBillingAddress()
    fun editBillingAddress(billingAddress: Address?)

    fun searchPostCode()
    fun changePostCode(postcode: String?)
    fun searchPostCodeForResult()
}
