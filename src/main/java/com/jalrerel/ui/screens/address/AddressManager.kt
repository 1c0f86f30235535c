/*
 * Declares the address and postcode operations the address screens rely on. Postcode lookups
 * return nothing directly and report through the given result or error callback instead. Address
 * selection is passed between screens through a subscription: one side opens it, another feeds it
 * through onAddressSelected, and cancelAddressSubscription closes it.
 */
package com.jalrerel.ui.screens.address

import android.location.Location

import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.response.Place

import io.reactivex.functions.Consumer

interface AddressManager {
    val savedLocation: Location?

    fun searchAddresses(
            postcode: String,
            responseHandler: (List<Address>) -> Unit,
            errorHandler: (Throwable) -> Unit
    )

    fun postcodeToPlace(
            postcode: String,
            responseHandler: (Place?) -> Unit,
            errorHandler: (Throwable) -> Unit
    )

    fun getLocation(
            postcode: String,
            responseHandler: (Location) -> Unit,
            errorHandler: (Throwable) -> Unit
    )

    fun validatePostcode(
            postcode: String,
            responseHandler: (Location) -> Unit,
            errorHandler: (Throwable) -> Unit
    )

    fun updateUserDefaultLocation()

    fun subscribeAddressSelection(onSuccess: Consumer<Address>, onError: Consumer<Throwable>?)

    fun cancelAddressSubscription()

    fun onAddressSelected(address: Address)
}
