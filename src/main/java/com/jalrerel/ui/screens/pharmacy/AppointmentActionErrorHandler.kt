/*
 * Forwards an appointment-action failure to the current activity's presenter; with no presenter,
 * the error is dropped.
 */
package com.jalrerel.ui.screens.pharmacy

class AppointmentActionErrorHandler(
    private val pharmacyNavigator: PharmacyNavigator
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        pharmacyNavigator.currentActivity().presenter?.onError(throwable)
    }
}
