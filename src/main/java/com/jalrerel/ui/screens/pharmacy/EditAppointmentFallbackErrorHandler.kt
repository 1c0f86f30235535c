/*
 * Routes a failure to the current activity's presenter through onError, and does nothing when that
 * presenter is null.
 */
package com.jalrerel.ui.screens.pharmacy

class EditAppointmentFallbackErrorHandler(
    private val pharmacyNavigator: PharmacyNavigator
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        pharmacyNavigator.currentActivity().presenter?.onError(throwable)
    }
}
