/*
 * Sends a failure to the current activity's presenter through onError; if that presenter is null,
 * nothing happens.
 */
package com.jalrerel.ui.screens.pharmacy

class AppointmentActionFallbackErrorHandler(
    private val pharmacyNavigator: PharmacyNavigator
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        pharmacyNavigator.currentActivity().presenter?.onError(throwable)
    }
}
