package com.jalrerel.extensions

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import com.google.android.gms.maps.model.LatLng
import com.jalrerel.MainThreadExecutor

/**
 * A functional decode location coordinate to a postcode
 * @param responseHandler The calling handler of [Location.decodeToAddress] to pass the result into.
 */
fun Location.decodeToPostcode(context: Context, responseHandler: (String?) -> Unit) {
    // Gets null when no address has a postcode of at least 4 characters or when the lookup fails.
    decodeToAddress(context) { address ->
        responseHandler(
            address?.postalCode
        )
    }
}

/**
 * A functional decode location coordinate to an address
 * @param responseHandler The calling handler to pass the result into.
 */
fun Location.decodeToAddress(context: Context, responseHandler: (Address?) -> Unit) {
    /**
     * Create a wrapper for the handler to ensure responses are within the main thread.
     */
    val mainResponseHandler: (Address?) -> Unit = { address ->
        MainThreadExecutor().execute {
            responseHandler(address)
        }
    }

    val geocoder = Geocoder(context)

    runCatching {
        // From API 33 the lookup is asynchronous, and its result is posted to the main thread
        // through mainResponseHandler.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Up to 5 candidates are asked for, and the first one whose postcode has 4 or more
            // characters is kept.
            geocoder.getFromLocation(
                latitude,
                longitude,
                5,
                object : Geocoder.GeocodeListener {
                    override fun onGeocode(addresses: MutableList<Address>) {
                        mainResponseHandler(
                            addresses.firstOrNull {
                                (it.postalCode?.length ?: 0) >= 4
                            }
                        )
                    }

                    override fun onError(errorMessage: String?) {
                        mainResponseHandler(null)
                    }
                }
            )

        } else {
            // Below API 33 the call blocks, and the result goes to the handler on the calling
            // thread.
            responseHandler(
                geocoder.getFromLocation(latitude, longitude, 5)?.
                firstOrNull {
                    (it.postalCode?.length ?: 0) >= 4
                }
            )
        }
    }.onFailure {
        // Any exception from the Geocoder is reported as null instead of being thrown.
        responseHandler(null)
    }

}

/**
 * Convert [LatLng] to [Location]
 *@return [Location] object.
 */
fun LatLng.toLocation(): Location {
    return Location("").apply {
        latitude = this@toLocation.latitude
        longitude = this@toLocation.longitude
    }
}
