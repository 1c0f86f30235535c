/*
 * Immutable value pairing an Android Location with its postcode string.
 */
package com.jalrerel.base.data

import android.location.Location

data class PlaceLocation(
    val location: Location,
    val postcode: String
)
