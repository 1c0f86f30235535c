/*
 * Implements the address lookups on top of the API layer and stored preferences. Every postcode
 * geocode goes through placesSearch, which builds the request URL and hands the result list to
 * postcodeToLocation or postcodeToPlace. searchAddresses calls a separate address-search endpoint
 * instead. validatePostcode and updateUserDefaultLocation also push a found location into
 * DefaultLocationManager and save it as the last given location. Address selection uses the
 * BasicManager subscription helpers under one fixed key, so subscribing, feeding and cancelling
 * all meet on that key.
 */
package com.jalrerel.ui.screens.address

import android.location.Location

import com.jalrerel.R
import com.jalrerel.base.data.BasicManager
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.data.DefaultLocationManager
import com.jalrerel.data.api.ApiManager
import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.execute
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.response.Place
import com.jalrerel.data.api.newAddressApiError
import com.jalrerel.extensions.upperCase

import com.google.android.gms.maps.model.LatLng

import io.reactivex.functions.Consumer

class AddressManagerImpl(
        private val dataManager: DataManager,
        private val apiManager: ApiManager
) : BasicManager(), AddressManager {
    override val savedLocation: Location?
        get() {
            return dataManager.preferencesManager.lastGivenLocation
        }

    override fun updateUserDefaultLocation() {
        // Runs only when the user has a non-empty postcode. Lookup failures go to an empty
        // handler, so on error the default and stored locations stay as they were.
        dataManager.user?.postcode?.takeIf { it.isNotEmpty() }?.run {

            postcodeToLocation(this, { location ->
                DefaultLocationManager.updateDefaultLocation(location)
                dataManager.preferencesManager.saveLastGivenLocation(location)
            }, {})

        }
    }

    /**
     * Takes the location of the first geocode result. An empty list, or a first place without
     * geometry or location, is reported as an AppError rather than passed on as null.
     */
    private fun postcodeToLocation(
            postcode: String,
            responseHandler: (Location) -> Unit,
            errorHandler: (Throwable) -> Unit
    ) {
        placesSearch(postcode, { places ->
            places.firstOrNull()?.geometry?.location?.let(responseHandler)
                    ?: errorHandler(AppError("No results for the given postcode"))
        }, errorHandler)
    }

    override fun postcodeToPlace(
            postcode: String,
            responseHandler: (Place?) -> Unit,
            errorHandler: (Throwable) -> Unit
    ) {
        // First place whose address contains the postcode, whitespace ignored
        placesSearch(postcode, { places ->
            responseHandler(places.find {
                // If the handler is given "AB12CD", it matches an address containing "AB1 2CD".
                // Places without a formatted address never match, and when nothing matches the
                // handler receives null instead of an error.
                it.formattedAddress
                        ?.filterNot { it.isWhitespace() }
                        ?.contains(postcode.filterNot { it.isWhitespace() }) == true
            })
        }, errorHandler)
    }

    /**
     * A response whose results list is null becomes an AppError. An empty list is passed to the
     * handler unchanged, so callers handle the empty case themselves.
     */
    private fun placesSearch(postcode: String,
                             responseHandler: (List<Place>) -> Unit,
                             errorHandler: (Throwable) -> Unit) {
        execute(
                apiManager.misc.addressGoogleSearch(
                        dataManager.context.getString(R.string.google_geocode_url) + "?address='',uk," + postcode + "&sensor=false" + "&key=YOUR_GOOGLE_API_KEY"),
                { placesResult ->
                    placesResult.results?.let(responseHandler) ?: errorHandler(AppError("No results for the given postcode"))
                },
                errorHandler)
    }

    override fun searchAddresses(
            postcode: String,
            responseHandler: (List<Address>) -> Unit,
            errorHandler: (Throwable) -> Unit
    ) {
        execute(apiManager.misc.addressSearch(
                dataManager.context.getString(R.string.address_search_url) + "$postcode?api-key=YOUR_GETADDRESS_API_KEY"
        ), {
            // Builds one Address per returned line. Every entry shares the upper-cased postcode
            // and the response's single coordinate pair. A missing latitude or longitude becomes
            // 0.0.
            val addresses = mutableListOf<Address>()
            it.addresses.forEach { line ->
                addresses.add(Address.toAddress(line, postcode.upperCase(),
                        LatLng(it.latitude?.toDouble() ?: 0.0, it.longitude?.toDouble() ?: 0.0)))
            }
            responseHandler(addresses)
        },
                {
                    // Failures are wrapped by newAddressApiError, so callers get that error type
                    // rather than the raw throwable.
                    errorHandler(newAddressApiError(it))
                }
        )
    }

    /**
     * Same lookup as getLocation, but a successful result first becomes the default location and
     * is saved before the caller's handler runs. Errors pass straight to the caller.
     */
    override fun validatePostcode(postcode: String, responseHandler: (Location) -> Unit, errorHandler: (Throwable) -> Unit) {
        postcodeToLocation(postcode, { location ->
            DefaultLocationManager.updateDefaultLocation(location)
            dataManager.preferencesManager.saveLastGivenLocation(location)
            responseHandler.invoke(location)
        }, errorHandler)
    }

    /**
     * Plain lookup that leaves the default and stored locations untouched.
     */
    override fun getLocation(postcode: String, responseHandler: (Location) -> Unit, errorHandler: (Throwable) -> Unit) {
        postcodeToLocation(postcode, responseHandler, errorHandler)
    }


    override fun subscribeAddressSelection(onSuccess: Consumer<Address>, onError: Consumer<Throwable>?) {
        // onError may be null. The key matches the one used by onAddressSelected and
        // cancelAddressSubscription.
        subscribe(subscriptionKey, onSuccess, onError)
    }

    override fun cancelAddressSubscription() {
        cancelSubscription<Address>(subscriptionKey)
    }

    override fun onAddressSelected(address: Address) {
        // When no handler is registered under the key, the selected address is dropped without any
        // error.
        subscriptionHandler<Address>(subscriptionKey)?.updateSubscription(address)
    }

    private val subscriptionKey: String
        get() = "Address"

    private fun savePostCode(postcode: String) {
        dataManager.preferencesManager.savePostcode(postcode)
    }
}
