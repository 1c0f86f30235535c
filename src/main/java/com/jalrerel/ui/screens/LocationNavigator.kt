/*
 * Declares navigation actions that obtain a PlaceLocation or a postcode and hand it back through a
 * callback, on top of BaseNavigator. The two checkLocationPermission overloads differ in what they
 * take besides the callback: one takes a CharSequence message, the other a Throwable error
 * callback. shareLocation's message defaults to null.
 */
package com.jalrerel.ui.screens

import com.jalrerel.base.data.PlaceLocation
import com.jalrerel.ui.screens.auth.BaseNavigator

interface LocationNavigator : BaseNavigator {

    fun location(responseHandler: (PlaceLocation) -> Unit)

    fun checkLocationPermission(turnOnLocationMessage: CharSequence,
                                responseHandler: (PlaceLocation) -> Unit)

    fun shareLocation(responseHandler: (PlaceLocation) -> Unit, message: String? = null)

    fun mapLocationToPostcode(responseHandler: (String) -> Unit)

    fun checkLocationPermission(responseHandler: (PlaceLocation) -> Unit,
                                errorHandler: (Throwable) -> Unit)
}
