/*
 * Reports a failure while loading appointment details to the current activity's presenter, if one
 * is present.
 */
package com.jalrerel.ui.screens.pharmacy

class AppointmentDetailsErrorHandler(
    private val pharmacyNavigator: PharmacyNavigator
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        pharmacyNavigator.currentActivity().presenter?.onError(throwable)
    }
}
